// Stand-in for the CAS exchange MRAID JS bridge: its container state, saved layout and expand request.
package com.cleveradssolutions.adapters.exchange.rendering.views.webview.mraid

import android.content.Context
import android.view.ViewGroup
import app.mraid.listener.MethodListenerNode

class d_2(private val context: Context) {
    val g = State()
    var l: ViewGroup.LayoutParams? = null

    fun a(b: String?, node: MethodListenerNode) = node.onDone(b, context)

    class State {
        var state: String? = "loading"
        var nextState: String? = null
    }
}
