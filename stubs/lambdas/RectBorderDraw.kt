// Stand-in for Compose's rectangle border draw block.
package lambdas

import drawscope.ContentDrawScope
import drawscope.DrawStyle
import graphics.Brush

class RectBorderDraw(val brush: Brush?, val style: DrawStyle, val mode: Int, val topLeft: Long, val size: Long) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val scope = p1 as ContentDrawScope
        scope.drawContent()
        scope.drawRect(brush, topLeft, size, style)
    }
}
