// Stand-in for Coil's ImageLoader: decodes the request's Uri through the content resolver and BitmapFactory.
package coil

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult

class ImageLoader(private val context: Context) {
    class Builder(private val context: Context) {
        fun build() = ImageLoader(context)
    }

    fun execute(request: ImageRequest): ImageResult {
        val bitmap = try {
            // Only Uri data decodes here; any other data gives ErrorResult, unlike Coil.
            context.contentResolver.openInputStream(request.data as Uri)?.use(BitmapFactory::decodeStream)
        } catch (e: Exception) {
            null
        }
        return if (bitmap == null) ErrorResult() else SuccessResult(BitmapDrawable(context.resources, bitmap))
    }
}
