// Stand-in for the image loader factory: a Coil ImageLoader for the context.
package com.cleveradssolutions.adapters.exchange.rendering.utils.url.action

import android.content.Context
import coil.ImageLoader

class c_2(private val context: Context) {
    fun d() = ImageLoader(context)
}
