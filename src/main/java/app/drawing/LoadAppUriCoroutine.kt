/*
 * Starts loading the image at `App.uri` into the phone drawing screen. If the URI is null, nothing
 * happens. Otherwise it builds a Coil loader and request and launches LoadPhoneBitmapCoroutine on
 * Dispatchers.IO in the view model's own scope. The load therefore outlives the calling scope
 * until the view model is cleared, and this call returns without waiting for the load.
 */
package app.drawing

import android.content.Context
import androidx.lifecycle.viewModelScope
import coil.ImageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import obdabex.appssketch.drawing.App

class LoadAppUriCoroutine(
    private val viewModel: PhoneDrawingViewModel,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val uri = App.uri
        if (uri == null) return
        val imageLoader = ImageLoader.Builder(context).build()
        val imageRequest = ImageRequest.Builder(context).apply { data(uri) }.build()
        viewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = LoadPhoneBitmapCoroutine(imageLoader, imageRequest, viewModel)
        )
    }
}
