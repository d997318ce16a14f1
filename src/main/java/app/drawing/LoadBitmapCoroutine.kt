/*
 * Loads one image with Coil for the camera drawing screen. A successful bitmap result is published
 * to `bitmapState`. A mutable ARGB_8888 copy of it is stored in `cachedBitmap`, which
 * HomeClickAction's image branch reads and edits without touching the displayed bitmap.
 */
package app.drawing

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.CoroutineScope

class LoadBitmapCoroutine(
    private val imageLoader: ImageLoader,
    private val request: ImageRequest,
    private val viewModel: DrawingViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A failed load, and a drawable that is not a bitmap, leave the state unchanged.
        val result = imageLoader.execute(request)
        (result as? SuccessResult)?.drawable.let { drawable ->
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                viewModel.bitmapState.value = bitmap
                // The copy is taken after `bitmapState` is set, from that same bitmap, so a caller
                // can see the new image before `cachedBitmap` is ready.
                viewModel.cachedBitmap = viewModel.bitmapState.value.copy(Bitmap.Config.ARGB_8888, true)
            }
        }
    }
}
