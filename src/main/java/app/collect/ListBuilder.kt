/*
 * ListBuilder collects items in insertion order, and build snapshots them into a read-only
 * FrozenList, so later adds never change a list that was already built. copyOf returns an existing
 * FrozenList as it is instead of copying it again.
 */
package app.collect

class ListBuilder {
    private val items = ArrayList<Any?>()

    fun add(item: Any?) = apply { items.add(item) }

    fun build() = FrozenList.copyOf(items)
}

class FrozenList private constructor(private val items: List<Any?>) : AbstractList<Any?>() {
    override val size get() = items.size

    override fun get(index: Int) = items[index]

    companion object {
        fun copyOf(items: Collection<*>) = items as? FrozenList ?: FrozenList(items.toList())
    }
}
