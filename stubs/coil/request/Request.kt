// Stand-in for Coil's ImageRequest and its results.
package coil.request

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * Unlike Coil's, this Builder keeps only the context and the data.
 */
class ImageRequest(val context: Context, val data: Any?) {
    class Builder(private val context: Context) {
        private var data: Any? = null

        fun data(data: Any?) = apply { this.data = data }

        fun build() = ImageRequest(context, data)
    }
}

sealed class ImageResult

class SuccessResult(val drawable: Drawable) : ImageResult()

class ErrorResult : ImageResult()
