// Stand-in for media3's analytics collector and playback-stats listener.
package metrics

import exoutil.ListenerSet
import mediautil.ListenerEvent

class PlaybackMetrics {
    @JvmField var pendingError: media.PlaybackError? = null
    @JvmField var droppedFrames = 0
    @JvmField var playedFrames = 0
    @JvmField var released = false
}

class AnalyticsCollector {
    @JvmField val listeners = ListenerSet()

    fun currentEventTime() = analytics.EventTime()

    /**
     * The eventTime and eventFlag are ignored here, while media3 stores the event time and sends
     * the event under that flag.
     */
    fun sendEvent(eventTime: analytics.EventTime, eventFlag: Int, event: ListenerEvent<Any>) = listeners.send(event::invoke)
}

// Kind 5: the player was released.
class EventDispatch(private val kind: Int) : ListenerEvent<Any> {
    override fun invoke(listener: Any) {
        if (kind == 5) (listener as PlaybackMetrics).released = true
    }
}
