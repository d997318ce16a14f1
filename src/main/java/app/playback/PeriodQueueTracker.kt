/*
 * Binds the queue tracker to media period keys and one shared TimelinePeriod. findCurrentPeriod
 * forwards to find, which overwrites that shared period's uid.
 */
package app.playback

import app.collect.FrozenList
import app.dispatch2.Player
import app.dispatch2.TimelinePeriod
import app.media.MediaPeriodKey
import app.timeline.QueueTracker

class PeriodQueueTracker : QueueTracker<MediaPeriodKey, TimelinePeriod>(TimelinePeriod()) {
    companion object {
        fun findCurrentPeriod(player: Player, queue: FrozenList, playing: MediaPeriodKey?, period: TimelinePeriod) =
            find(player, queue, playing, period)
    }
}
