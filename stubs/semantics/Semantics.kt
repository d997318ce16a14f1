// Stand-in for Compose's semantics tree and the scatter maps it is read through.
package semantics

private const val EMPTY = -9187201950435737472L

// Slot i's control byte is byte i % 8 of metadata[i / 8]: below 0x80 when full, 0x80 when empty.
abstract class Slots(size: Int) {
    @JvmField var metadata = LongArray(size / 8 + 3) { EMPTY }
    val capacity get() = metadata.size * 8 - 9

    fun isFull(i: Int) = (metadata[i shr 3] ushr ((i and 7) shl 3) and 0xffL) < 0x80L

    protected fun fill(i: Int) {
        metadata[i shr 3] = metadata[i shr 3] and (0xffL shl ((i and 7) shl 3)).inv()
    }

    open fun clear() = metadata.fill(EMPTY)
}

class IntMap : Slots(0) {
    @JvmField var keys = IntArray(capacity)
    @JvmField var values = arrayOfNulls<Any?>(capacity)

    /**
     * A slot is found by scanning every slot in order, not by androidx.collection's hashed
     * probing.
     */
    private fun slot(id: Int) = (0 until capacity).firstOrNull { isFull(it) && keys[it] == id } ?: -1

    fun containsKey(id: Int) = slot(id) >= 0

    operator fun get(id: Int) = slot(id).let { if (it < 0) null else values[it] }

    operator fun set(id: Int, value: Any?) {
        var i = slot(id)
        if (i < 0) {
            i = (0 until capacity).firstOrNull { !isFull(it) } ?: grow()
            fill(i)
            keys[i] = id
        }
        values[i] = value
    }

    /**
     * Growth appends two metadata words, giving 16 more slots, and leaves every entry in its slot,
     * while androidx.collection rehashes into a new table.
     */
    private fun grow(): Int {
        val free = capacity
        val size = metadata.size
        metadata = metadata.copyOf(size + 2).apply { fill(EMPTY, size, size + 2) }
        keys = keys.copyOf(capacity)
        values = values.copyOf(capacity)
        return free
    }
}

class ObjMap(entries: Map<PropertyKey, Any?>) : Slots(entries.size) {
    @JvmField val keys = entries.keys.toTypedArray<Any?>().copyOf(capacity)
    @JvmField val values = entries.values.toTypedArray().copyOf(capacity)

    init {
        repeat(entries.size, ::fill)
    }

    operator fun get(key: PropertyKey) = values.getOrNull(keys.indexOf(key))
}

class PropertyKey(val name: String)

object PropertyKeys {
    @JvmField val text = PropertyKey("Text")
}

class SemanticsConfig(@JvmField val props: ObjMap)

class SemanticsNodeInfo(@JvmField val id: Int, @JvmField val config: SemanticsConfig, @JvmField val children: List<SemanticsNodeInfo> = emptyList())

class SemanticsOwner(@JvmField var root: SemanticsNodeInfo) {
    fun rootNode() = root
}
