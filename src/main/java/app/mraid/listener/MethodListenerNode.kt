/*
 * onDone builds a kind-16 DispatchTask from the stored holder and task plus the url and context,
 * then runs it immediately on the calling thread.
 */
package app.mraid.listener

import android.content.Context
import app.dispatch3.DispatchTask
import app.mraid.holder.MraidHolder
import com.cleveradssolutions.adapters.exchange.rendering.mraid.methods.b_2

class MethodListenerNode {
    var holder: MraidHolder? = null
    var task: b_2? = null

    fun onDone(url: String?, context: Context) = DispatchTask(holder, url, context, task, 16).run()
}
