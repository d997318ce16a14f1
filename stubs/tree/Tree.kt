// Stand-in for Compose's layout-node tree: owners, children and remeasure requests.
package tree

import draw.CacheDrawNode
import scatter.ObjectVector
import vectors.TrackedVector

object TreeNodes {
    @JvmStatic
    fun requireOwner(node: CacheDrawNode): Any = node.owner!!
}

class TreeNode {
    val childNodes = ObjectVector()
    var remeasurePending = false
    var remeasures = 0

    fun children(): Any? = TrackedVector(childNodes)

    fun isRemeasurePending() = remeasurePending

    companion object {
        @JvmStatic
        fun requestRemeasure(node: TreeNode, force: Boolean, flags: Int) {
            node.remeasurePending = true
            node.remeasures++
        }
    }
}
