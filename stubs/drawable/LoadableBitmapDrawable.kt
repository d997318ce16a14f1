// Stand-in for the image loader's drawable: shows the loaded bitmap, or the placeholder until then.
package drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class LoadableBitmapDrawable : Drawable() {
    var bitmap: Bitmap? = null
    var placeholder: Drawable? = null
    var needsUpdate = true
    private val dst = RectF()
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    override fun draw(canvas: Canvas) {
        val bitmap = bitmap ?: return run { placeholder?.also { it.bounds = bounds }?.draw(canvas) }
        if (needsUpdate) {
            dst.set(bounds)
            needsUpdate = false
        }
        canvas.drawBitmap(bitmap, null, dst, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
