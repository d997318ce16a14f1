/*
 * A timeline player that exposes its current timeline, plus holders that each keep the analytics
 * or engine they receive.
 */
package app.player

import app.timeline.Timeline
import app.timeline.TimelinePlayer
import app.tracking.PlayerAnalytics

class MediaPlayer(timeline: Timeline) : TimelinePlayer(timeline) {
    fun getTimeline() = current
}

class MediaEngine(val analytics: PlayerAnalytics)

class QueueChangeRelay(val analytics: PlayerAnalytics)

class PlaybackDispatcher(val engine: MediaEngine)
