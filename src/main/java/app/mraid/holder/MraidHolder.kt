/*
 * Pairs a bridge with a web view. expand makes the web view visible and stores the given task,
 * replacing any earlier one.
 */
package app.mraid.holder

import android.content.Context
import android.view.View
import com.cleveradssolutions.adapters.exchange.rendering.mraid.methods.b_2
import com.cleveradssolutions.adapters.exchange.rendering.views.webview.h_2
import com.cleveradssolutions.adapters.exchange.rendering.views.webview.mraid.d_2

class MraidHolder(val bridge: d_2, val webView: h_2) {
    var expandTask: b_2? = null

    fun expand(context: Context, task: b_2) {
        webView.visibility = View.VISIBLE
        expandTask = task
    }
}
