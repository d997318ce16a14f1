// Stand-in for Compose draw scopes, drawing on android.graphics.Canvas.
package drawscope

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import geometry.packOf
import geometry.xOf
import geometry.yOf
import graphics.AndroidCanvas
import graphics.AndroidPath
import graphics.Brush
import transforms.DrawTransform
import unit.Density
import unit.LayoutDirection

abstract class DrawStyle

class Fill : DrawStyle() {
    companion object {
        @JvmField val INSTANCE = Fill()
    }
}

/**
 * cap, join and miter are dropped here, so a stroke paint gets only the width, while Compose's
 * Stroke keeps all three and applies them.
 */
class Stroke(cap: Int, join: Int, val width: Float, miter: Float, mask: Int) : DrawStyle()

class DrawParams {
    var density: Density? = null
    var layoutDirection: LayoutDirection? = null
    var canvas: AndroidCanvas? = null
    var size = 0L
}

class DrawContext(private val params: DrawParams) {
    val transform: DrawTransform = object : DrawTransform {
        override fun translate(dx: Float, dy: Float) = canvas().internalCanvas.translate(dx, dy)

        override fun scale(sx: Float, sy: Float, pivot: Long) = canvas().internalCanvas.scale(sx, sy, xOf(pivot), yOf(pivot))
    }

    fun size() = params.size

    fun setSize(size: Long) {
        params.size = size
    }

    fun canvas() = params.canvas!!
}

open class DrawScope {
    val drawParams = DrawParams()
    val drawContext = DrawContext(drawParams)

    fun size() = drawParams.size

    fun center() = packOf(xOf(size()) / 2, yOf(size()) / 2)

    fun canvas(): Canvas = drawParams.canvas!!.internalCanvas

    fun drawPath(path: AndroidPath, brush: Brush?, style: DrawStyle?, clear: Boolean = false) =
        canvas().drawPath(path.internalPath, paint(brush, style, clear))

    fun drawRect(brush: Brush?, topLeft: Long, size: Long, style: DrawStyle?, clear: Boolean = false) =
        canvas().drawRect(xOf(topLeft), yOf(topLeft), xOf(topLeft) + xOf(size), yOf(topLeft) + yOf(size), paint(brush, style, clear))

    fun drawRoundRect(brush: Brush?, topLeft: Long, size: Long, radius: Long, style: DrawStyle?) = canvas().drawRoundRect(
        xOf(topLeft), yOf(topLeft), xOf(topLeft) + xOf(size), yOf(topLeft) + yOf(size), xOf(radius), yOf(radius), paint(brush, style, false)
    )

    // The masks follow Kotlin's $default convention: a clear blend-mode bit means the (dropped) Clear was given.
    companion object {
        private fun paint(brush: Brush?, style: DrawStyle?, clear: Boolean) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = brush?.color?.toInt() ?: -0x1000000
            if (style is Stroke) {
                this.style = Paint.Style.STROKE
                strokeWidth = style.width
            }
            if (clear) xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        @JvmStatic fun drawRectDefault(scope: DrawScope, color: Long, size: Long, mask: Int) =
            scope.drawRect(Brush(color), 0L, size, null, mask and 64 == 0)

        // alpha is ignored here, whereas Compose applies it to the paint when drawing the path.
        @JvmStatic fun drawPathDefault(scope: DrawScope, path: AndroidPath, brush: Brush?, alpha: Float, style: DrawStyle?, mask: Int) =
            scope.drawPath(path, brush, if (mask and 8 != 0) null else style, mask and 32 == 0)
    }
}

class CanvasDrawScope : DrawScope()

class ContentDrawScope(private val content: (Canvas) -> Unit) : DrawScope() {
    fun drawContent() = content(canvas())
}
