/*
 * Models timelines as arrays of period uids and tracks which keys belong to a timeline. find
 * resolves the player's current period. It writes the uid at the current index into the shared
 * period, then returns the first queued key with that uid, or the playing key when the queue is
 * empty.
 */
package app.timeline

import app.collect.FrozenList

class Timeline(vararg val periodUids: Any)

open class PeriodId(val periodUid: Any)

open class Period {
    var uid: Any? = null
}

class PeriodInfo : Period()

open class TimelinePlayer(var current: Timeline) {
    var currentPeriodIndex = 0
}

open class QueueTracker<K : PeriodId, P : Period>(val period: P) {
    var queue = FrozenList.copyOf(emptyList<Any>())
    var playingPeriod: K? = null
    var readingPeriod: K? = null
    var currentPeriod: K? = null
    /**
     * The map is keyed by PeriodId, which does not override equals, so lookups match by identity.
     */
    val timelines = HashMap<PeriodId, Timeline>()

    fun updateTimelines(timeline: Timeline) {
        timelines.clear()
        for (key in queue + listOf(playingPeriod, readingPeriod, currentPeriod)) {
            if (key is PeriodId && key.periodUid in timeline.periodUids) timelines[key] = timeline
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <K : PeriodId> find(player: TimelinePlayer, queue: FrozenList, playing: K?, period: Period): K? {
            // An index past the end gives a null uid, which no key matches, so find returns null.
            // For example, uids (a, b) at index 1 select the queued key whose uid is b.
            period.uid = player.current.periodUids.getOrNull(player.currentPeriodIndex)
            return queue.firstOrNull { (it as PeriodId).periodUid == period.uid } as K?
                ?: playing?.takeIf { queue.isEmpty() && it.periodUid == period.uid }
        }
    }
}
