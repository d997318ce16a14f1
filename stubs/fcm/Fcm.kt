// Stand-in for Firebase Messaging's wakeful-intent helpers.
package fcm

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

object WakeLockHelper {
    @JvmField val held = ArrayList<Intent>()

    fun completeIntent(intent: Intent?) {
        held.remove(intent)
    }
}

class PendingIntentRequest(@JvmField val intent: Intent) {
    @JvmField val completion = TaskCompletionSource<Void?>()
}
