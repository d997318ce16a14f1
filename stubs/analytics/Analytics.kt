// Stand-in for ExoPlayer 2's analytics collector, its event time and playback-stats listener.
package analytics

import exoutil.LegacyEvent
import exoutil.ListenerSet

class EventTime

class MetricsListener {
    @JvmField var loadErrorType = 0
    @JvmField var pendingError: app.dispatch2.PlayerError? = null
    @JvmField var droppedFrames = 0
    @JvmField var playedFrames = 0
    @JvmField var released = false
}

class EventCollector {
    @JvmField val listeners = ListenerSet()

    fun currentEventTime() = EventTime()

    /**
     * Ignores eventTime and eventFlag; ExoPlayer 2 records the time and forwards the flag.
     */
    fun sendEvent(eventTime: EventTime, eventFlag: Int, event: LegacyEvent<Any>) = listeners.send(event::invoke)
}

// Kind 29: the player was released.
class EventAction(private val kind: Int) : LegacyEvent<Any> {
    override fun invoke(listener: Any) {
        if (kind == 29) (listener as MetricsListener).released = true
    }
}
