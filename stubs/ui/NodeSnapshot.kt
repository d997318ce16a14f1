// Stand-in for Compose's semantics-node entry and copy used by content capture.
package ui

import semantics.IntMap
import semantics.SemanticsNodeInfo

class NodeEntry(@JvmField val node: SemanticsNodeInfo)

class NodeSnapshot(node: SemanticsNodeInfo, currentNodes: IntMap) {
    @JvmField val config = node.config
    @JvmField val children = node.children.map { it.id }.filter(currentNodes::containsKey)
}
