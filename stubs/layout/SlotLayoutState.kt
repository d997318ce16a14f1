// Stand-in for Compose's subcompose layout state and its slots.
package layout

import scatter.ScatterMap
import tree.TreeNode

class SlotLayoutState(private val current: SubcomposeState) {
    fun state() = current
}

class SubcomposeState(val root: TreeNode, val knownChildCount: Int) {
    val slots = ScatterMap()
}

class SlotInfo {
    var forceRecompose = false
}
