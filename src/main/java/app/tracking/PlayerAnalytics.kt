/*
 * Calls each listener in registration order with the same three arguments. Adding a listener from
 * inside a callback makes the ArrayList iteration throw.
 */
package app.tracking

import app.player.MediaPlayer
import app.queue.MediaQueueTracker
import app.source.EventParams
import app.source.EventReceipt

class PlayerAnalytics(val player: MediaPlayer) {
    val queueTracker = MediaQueueTracker()
    val listeners = ArrayList<(Int?, EventParams?, EventReceipt?) -> Unit>()

    fun reportMediaEvent(windowIndex: Int?, period: EventParams?, receipt: EventReceipt?) {
        for (listener in listeners) listener(windowIndex, period, receipt)
    }
}
