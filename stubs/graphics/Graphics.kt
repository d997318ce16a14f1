// Stand-in for Compose graphics on android.graphics: outlines, paths, colours, image bitmaps and canvases.
package graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import geometry.Rect
import geometry.RoundRect
import geometry.xOf
import geometry.yOf
import unit.Density
import unit.LayoutDirection

sealed class Outline {
    companion object {
        @JvmStatic fun createBitmap(width: Int, height: Int, config: Int) =
            AndroidImageBitmap(Bitmap.createBitmap(width, height, if (config == 1) Bitmap.Config.ALPHA_8 else Bitmap.Config.ARGB_8888))
    }
}

class GenericOutline(val path: AndroidPath) : Outline()

class RoundedOutline(val roundRect: RoundRect) : Outline()

class RectangleOutline(val rect: Rect) : Outline()

fun interface Shape {
    fun createOutline(size: Long, layoutDirection: LayoutDirection, density: Density): Outline
}

class Brush(val color: Long)

object Colors {
    const val DEFAULT = 0xFF000000L

    /**
     * Colours here are 32-bit ARGB in the low bits of the long; Compose's Color holds an sRGB
     * colour's ARGB in its high 32 bits.
     */
    @JvmStatic fun copyWithAlpha(color: Long, alpha: Float) =
        ((color.toInt() and 0xFFFFFF) or (Math.round(alpha * 255) shl 24)).toLong() and 0xFFFFFFFFL
}

class BlendModeColorFilter(val color: Long, val blendMode: Int) {
    /**
     * The mode is picked by PorterDuff.Mode ordinal, which matches Compose's BlendMode numbering
     * only up to Xor.
     */
    val filter = PorterDuffColorFilter(color.toInt(), PorterDuff.Mode.values()[blendMode])
}

class AndroidPath {
    var rectF: RectF? = null
    val internalPath = Path()

    fun reset() = internalPath.reset()

    fun op(a: AndroidPath, b: AndroidPath, op: Int) = internalPath.op(a.internalPath, b.internalPath, Path.Op.values()[op])

    fun getBounds() = RectF().also { internalPath.computeBounds(it, true) }.let { Rect(it.left, it.top, it.right, it.bottom) }
}

object AndroidPaths {
    @JvmStatic fun newPath() = AndroidPath()

    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
}

object Paths {
    @JvmStatic fun addRoundRect(path: AndroidPath, r: RoundRect) {
        val radii = longArrayOf(r.topLeftRadius, r.topRightRadius, r.bottomRightRadius, r.bottomLeftRadius)
            .flatMap { listOf(xOf(it), yOf(it)) }.toFloatArray()
        path.internalPath.addRoundRect(RectF(r.left, r.top, r.right, r.bottom), radii, Path.Direction.CCW)
    }
}

class ImageBitmapConfig(val value: Int)

class AndroidImageBitmap(val bitmap: Bitmap) {
    fun config() = if (bitmap.config == Bitmap.Config.ALPHA_8) 1 else 0
}

class AndroidCanvas {
    lateinit var internalCanvas: Canvas

    fun save() = internalCanvas.save()

    fun restore() = internalCanvas.restore()
}

object CanvasHolder {
    val emptyCanvas by lazy { Canvas() }
}
