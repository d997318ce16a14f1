/*
 * Works like the period tracker but is keyed by EventParams and shares one PeriodInfo;
 * findCurrentPeriod also overwrites that PeriodInfo's uid.
 */
package app.queue

import app.collect.FrozenList
import app.player.MediaPlayer
import app.source.EventParams
import app.timeline.PeriodInfo
import app.timeline.QueueTracker

class MediaQueueTracker : QueueTracker<EventParams, PeriodInfo>(PeriodInfo()) {
    companion object {
        fun findCurrentPeriod(player: MediaPlayer, queue: FrozenList, playing: EventParams?, period: PeriodInfo) =
            find(player, queue, playing, period)
    }
}
