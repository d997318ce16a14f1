// Stand-in for Compose's snapshot state list: a list whose writes ask for a redraw.
package androidx.compose.runtime.snapshots

import androidx.compose.runtime.Composer

class SnapshotStateList<T>(private val list: MutableList<T>) : MutableList<T> by list {
    /**
     * Only set asks for a redraw here; add, remove and clear do not, unlike Compose, where every
     * write is observed.
     */
    override fun set(index: Int, element: T): T = list.set(index, element).also { Composer.changed() }
}
