// Stand-in for Compose's snapshot state observer: a batch of observed scopes with their invalidated sets.
package observer

import scatter.ObjectVector
import scatter.ScatterSet

class Batch {
    val lock = Any()
    var isNotifying = false
    val scopeMaps = ObjectVector()

    companion object {
        // Changes are applied as they are recorded, so no further pass is ever pending.
        @JvmStatic
        fun drainChanges(b: Batch): Boolean = false
    }
}

class ObservedScopes(val onChanged: (Any?) -> Unit) {
    val invalidated = ScatterSet()
}
