// Stand-in for Compose foundation nodes: clickable nodes and the border node with its draw blocks.
package foundation

import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.runtime.Recomposer
import drawscope.CanvasDrawScope
import drawscope.ContentDrawScope
import drawscope.Stroke
import geometry.Rect
import geometry.xOf
import geometry.yOf
import graphics.AndroidCanvas
import graphics.AndroidImageBitmap
import graphics.AndroidPath
import graphics.BlendModeColorFilter
import graphics.Brush
import graphics.GenericOutline
import graphics.Shape
import kotlin.jvm.internal.Ref
import shapes.CornerRadii
import java.util.concurrent.CancellationException

open class ClickableNode(val enabled: Boolean, val onClick: () -> Unit)

class ClickablePointerNode(enabled: Boolean, onClick: () -> Unit) : ClickableNode(enabled, onClick)

class CombinedClickablePointerNode(enabled: Boolean, onClick: () -> Unit) : ClickableNode(enabled, onClick)

class BorderNode(val width: Float, val shape: Shape, val brush: Brush?) {
    var cache: BorderCache? = null
}

class BorderCache {
    var borderPath: AndroidPath? = null
    var imageBitmap: AndroidImageBitmap? = null
    var canvas: AndroidCanvas? = null
    var canvasDrawScope: CanvasDrawScope? = null
}

class CapturingLambda(val kind: Int, val a: Any?, val b: Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (kind == 7) {
            val rec = a as Recomposer
            synchronized(rec.stateLock) {
                rec.closeCause = (b as Throwable?)?.also { if (p1 != null && p1 !is CancellationException) it.addSuppressed(p1 as Throwable) }
                    ?: p1 as Throwable?
                rec._state.updateState(null, Recomposer.State.ShutDown)
            }
        } else {
            val scope = p1 as ContentDrawScope
            scope.drawContent()
            scope.drawPath(if (kind == 0) (a as GenericOutline).path else a as AndroidPath, b as Brush?, null)
        }
    }
}

class CachedBorderDraw(val bounds: Rect, val ref: Ref.ObjectRef<AndroidImageBitmap>, val size: Long, val filter: BlendModeColorFilter?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val scope = p1 as ContentDrawScope
        scope.drawContent()
        val src = android.graphics.Rect(0, 0, (size shr 32).toInt(), size.toInt())
        val dst = RectF(src).apply { offset(bounds.left, bounds.top) }
        scope.canvas().drawBitmap(ref.element.bitmap, src, dst, Paint().apply { colorFilter = filter?.filter })
    }
}

class RoundRectBorderDraw(
    val fillArea: Boolean, val brush: Brush?, val cornerRadius: Long, val halfStroke: Float,
    val strokeWidth: Float, val topLeft: Long, val borderSize: Long, val stroke: Stroke,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val scope = p1 as ContentDrawScope
        scope.drawContent()
        if (fillArea || xOf(cornerRadius) < halfStroke) {
            val canvas = scope.canvas()
            canvas.save()
            if (!fillArea) canvas.clipOutRect(strokeWidth, strokeWidth, xOf(scope.size()) - strokeWidth, yOf(scope.size()) - strokeWidth)
            scope.drawRoundRect(brush, 0L, scope.size(), cornerRadius, null)
            canvas.restore()
        } else {
            scope.drawRoundRect(brush, topLeft, borderSize, CornerRadii.shrink(cornerRadius, halfStroke), stroke)
        }
    }
}

object StaticLambdas {
    val drawContent: (Any?) -> Unit = { (it as ContentDrawScope).drawContent() }
}
