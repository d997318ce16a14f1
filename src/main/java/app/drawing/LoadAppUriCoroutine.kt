package app.drawing

import android.content.Context
import androidx.lifecycle.viewModelScope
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
        val currentUri = App.uri
        // Without an App.uri no load starts.
        if (currentUri == null) return
        val uri = currentUri
        val localViewModel = viewModel
        val localContext = context
        val imageLoader = com.cleveradssolutions.adapters.exchange.rendering.utils.url.action.c_2(localContext).d()
        val imageRequest = ImageRequest.Builder(localContext).apply { data(uri) }.build()
        // The load runs on IO inside viewModelScope, so clearing the view model cancels it. This
        // coroutine returns without waiting for the load.
        localViewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = LoadPhoneBitmapCoroutine(imageLoader, imageRequest, localViewModel)
        )
    }
}
