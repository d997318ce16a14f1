/*
 * Performs the Coil load that LoadAppUriCoroutine launches for the phone drawing screen. It
 * suspends until the request finishes, and on success with a BitmapDrawable it writes that bitmap
 * into PhoneDrawingViewModel's `bitmapState`. Any other outcome leaves the state unchanged.
 */
package app.drawing

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.CoroutineScope

class LoadPhoneBitmapCoroutine(
    private val imageLoader: ImageLoader,
    private val request: ImageRequest,
    private val viewModel: PhoneDrawingViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A failed load, and a drawable that is not a bitmap, leave the state unchanged.
        val result = imageLoader.execute(request)
        (result as? SuccessResult)?.drawable.let { drawable ->
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                viewModel.bitmapState.value = bitmap
                viewModel.bitmapState.value.copy(Bitmap.Config.ARGB_8888, true)
            }
        }
    }
}
