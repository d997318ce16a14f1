// Stand-in for Compose's layout-node alignment lines: owners, their lines and the coordinator chain.
package node

import layout.AlignmentLine

class NodeCoordinator(val wrapped: NodeCoordinator?, val offset: Int = 0, val lines: Map<AlignmentLine, Int> = emptyMap())

class AlignmentLinesOwner(private val inner: NodeCoordinator, private val placed: Boolean = true) {
    private val lines = AlignmentLines(this)

    fun isPlaced() = placed

    fun alignmentLines() = lines

    fun layoutChildren() {
        lines.dirty = false
    }

    fun innerCoordinator() = inner
}

class AlignmentLines(val owner: Any) {
    var dirty = false
    val linesMap = HashMap<AlignmentLine, Int>()

    fun linesOf(coordinator: NodeCoordinator) = coordinator.lines

    fun positionOf(coordinator: NodeCoordinator, line: AlignmentLine) = coordinator.lines.getValue(line)

    companion object {
        @JvmStatic fun addAlignmentLine(lines: AlignmentLines, line: AlignmentLine, position: Int, coordinator: NodeCoordinator) {
            var pos = position
            var c = coordinator
            while (c != (lines.owner as AlignmentLinesOwner).innerCoordinator()) {
                pos += c.offset
                c = c.wrapped!!
            }
            lines.linesMap[line] = lines.linesMap[line]?.let { line.merger(it, pos) } ?: pos
        }
    }
}
