// Stand-in for androidx.collection's scatter map/set and Compose's vector: stores kept in the control-byte slot layout the app walks.
package scatter

open class ScatterStore {
    var keys = arrayOfNulls<Any>(7)
    var values = arrayOfNulls<Any>(7)
    var metadata = controls(7)

    private fun used(i: Int) = (metadata[i shr 3] shr ((i and 7) shl 3)) and 0xFFL < 0x80L

    private fun mark(i: Int, b: Long) {
        val s = (i and 7) shl 3
        metadata[i shr 3] = metadata[i shr 3] and (0xFFL shl s).inv() or (b shl s)
    }

    protected fun store(key: Any?, value: Any?) {
        // Lookup scans every slot in order rather than probing from the key's hash as
        // androidx.collection does.
        val i = keys.indices.firstOrNull { used(it) && keys[it] == key } ?: keys.indices.firstOrNull { !used(it) }
        if (i == null) {
            val k = keys
            val v = values
            keys = arrayOfNulls(k.size * 2 + 1)
            values = arrayOfNulls(keys.size)
            metadata = controls(keys.size)
            k.indices.forEach { store(k[it], v[it]) }
            store(key, value)
            return
        }
        keys[i] = key
        values[i] = value
        mark(i, (key.hashCode() and 0x7F).toLong())
    }

    fun clear() {
        keys.fill(null)
        values.fill(null)
        metadata = controls(keys.size)
    }

    // Capacity 8k+7 needs (capacity+1)/8+1 words; every control byte starts empty (0x80).
    private fun controls(capacity: Int) = LongArray((capacity + 1) / 8 + 1) { -9187201950435737472L }
}

class ScatterMap : ScatterStore() {
    operator fun set(key: Any?, value: Any?) = store(key, value)
}

class ScatterSet : ScatterStore() {
    val elements get() = keys

    fun add(element: Any?) = store(element, element)
}

class ObjectVector {
    var content = arrayOfNulls<Any>(16)
    var size = 0

    fun add(element: Any?) {
        if (size == content.size) content = content.copyOf(size * 2)
        content[size++] = element
    }
}
