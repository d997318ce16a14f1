/*
 * Player types for a timeline-based player. Player adds a metadata slot and reads back its current
 * timeline. PlayerListener gives every callback an empty default, so an implementation overrides
 * only the events it needs. The remaining classes just hold the player or analytics object they
 * are built with.
 */
package app.dispatch2

import app.analytics.PlaybackAnalytics
import app.timeline.Period
import app.timeline.Timeline
import app.timeline.TimelinePlayer
import com.google.android.exoplayer2.metadata.Metadata
import cues.CueList

class Player(timeline: Timeline) : TimelinePlayer(timeline) {
    var mediaMetadata: MediaMetadata? = null

    fun getCurrentTimeline() = current
}

class PlayerImpl(val player: Player)

class TimelinePeriod : Period()

class QueueChangeSource(val analytics: PlaybackAnalytics)

class PlayerEngine(val analytics: PlaybackAnalytics)

class MediaMetadata

class DeviceInfo

class PlayerError(message: String?) : Exception(message)

interface PlayerTask {
    fun execute()
}

interface PlayerListener {
    fun onMediaMetadataChanged(m: MediaMetadata?) {}

    fun onCues(c: CueList?) {}

    fun onMetadata(m: Metadata?) {}

    fun onDeviceInfoChanged(d: DeviceInfo?) {}
}
