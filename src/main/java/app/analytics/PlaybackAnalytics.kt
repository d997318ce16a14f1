/*
 * Sends one media event to every registered listener, in registration order, with the same three
 * arguments. It also owns a period queue tracker that is created alongside this player.
 */
package app.analytics

import app.dispatch2.Player
import app.media.MediaLoadInfo
import app.media.MediaPeriodKey
import app.playback.PeriodQueueTracker

class PlaybackAnalytics(val player: Player) {
    val queueTracker = PeriodQueueTracker()
    val listeners = ArrayList<(Int?, MediaPeriodKey?, MediaLoadInfo?) -> Unit>()

    fun reportMediaEvent(windowIndex: Int?, period: MediaPeriodKey?, info: MediaLoadInfo?) {
        for (listener in listeners) listener(windowIndex, period, info)
    }
}
