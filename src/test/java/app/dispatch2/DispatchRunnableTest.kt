/*
 * Drives DispatchRunnable, which picks one action by an integer tag and applies it to a target
 * with an argument and an extra value. Each test builds real targets, dispatches through the run
 * helper, then checks what the chosen branch changed: the target's state, the shared log, or the
 * SDK call record. The log gathers listener callbacks across steps, so its asserted order follows
 * the order of the dispatches. Forwarding tags only append to SdkCalls.calls, so those tests
 * compare that list entry by entry.
 */
package app.dispatch2

import adsdk.SdkCalls
import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Looper
import android.util.Pair
import android.util.Size
import android.view.Surface
import android.view.SurfaceView
import androidx.lifecycle.LiveData
import app.analytics.PlaybackAnalytics
import app.collect.ListBuilder
import app.dispatch.OperationRequest
import app.dispatch.SurfaceListener
import app.events.EventPayload
import app.media.*
import app.observe.*
import app.pipeline.PipelineProcessor
import app.player.*
import app.preview.SurfaceViewHost
import app.render.SurfaceSyncHelper
import app.source.*
import app.timeline.Timeline
import app.tracking.PlayerAnalytics
import app.worker.*
import com.cleveradssolutions.adapters.inmobi.f_2
import com.cleveradssolutions.adapters.mintegral.d_2
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.ads.*
import com.mbridge.msdk.mbbid.out.*
import futures.Completer
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSurfaceView
import shared.ValueHolder

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * SdkCalls.calls is a shared list; JUnit builds a new instance per test method, so clearing it
     * here gives each test an empty record.
     */
    private val calls = SdkCalls.calls.apply { clear() }
    private val log = ArrayList<Any?>()

    /**
     * The tag comes first in this helper but last in the DispatchRunnable constructor.
     */
    private fun run(tag: Int, target: Any?, argument: Any?, extra: Any?) = DispatchRunnable(target, argument, extra, tag).run()

    @Test
    fun queueSyncAndEvents() {
        val (k1, k2) = MediaPeriodKey("a") to MediaPeriodKey("b")
        val an = PlaybackAnalytics(Player(Timeline("a", "b")))
        val tr = an.queueTracker
        // Tag 0 loads the queue from the list: with the default period index the first key becomes
        // playing and current, and the extra k2 ends up as the reading period.
        run(0, QueueChangeSource(an), ListBuilder().add(k1).add(k2), k2)
        assertEquals(listOf(k1, k2, k1, k2, k1, setOf(k1, k2)), tr.queue + listOf(tr.playingPeriod, tr.readingPeriod, tr.currentPeriod, tr.timelines.keys))
        an.player.currentPeriodIndex = 1
        // An empty list leaves the tracker as it was, even after the player's current index moved
        // to 1.
        run(0, QueueChangeSource(an), ListBuilder(), null)
        assertEquals(listOf(k1, k2, k1), listOf(tr.playingPeriod, tr.readingPeriod, tr.currentPeriod))
        tr.currentPeriod = null
        // With current cleared and the player at index 1, refilling picks k2, the second queued
        // key, as current.
        run(0, QueueChangeSource(an), ListBuilder().add(k1).add(k2), k1)
        assertSame(k2, tr.currentPeriod)
        val e = EventParams("x")
        val pa = PlayerAnalytics(MediaPlayer(Timeline("x")))
        // Tag 3 on the relay fills all three periods with the single event, and the following
        // empty-list call changes nothing.
        run(3, QueueChangeRelay(pa), ListBuilder().add(e), e)
        run(3, QueueChangeRelay(pa), ListBuilder(), null)
        val q = pa.queueTracker
        assertEquals(listOf(e, e, e, setOf(e)), listOf(q.playingPeriod, q.readingPeriod, q.currentPeriod, q.timelines.keys))
        an.listeners.add { w, k, i -> log.addAll(listOf(w, k, i)) }
        pa.listeners.add { w, k, i -> log.addAll(listOf(w, k, i)) }
        val (info, receipt) = MediaLoadInfo() to EventReceipt()
        // Tag 1 unpacks the Pair into the listener's first two parameters and passes the extra as
        // the third, so this listener logs 2, k1, info.
        run(1, ValueHolder(second = PlayerEngine(an)), Pair(2, k1), info)
        run(4, PlaybackDispatcher(MediaEngine(pa)), Pair(3, e), receipt)
        assertEquals(listOf(2, k1, info, 3, e, receipt), log)
    }

    @Test
    fun tags() {
        val live = LiveData()
        val (o1, o2) = object : StateObserver {} to object : StateObserver {}
        // Tag 2 removes the argument observer when present and adds the extra one, so after the
        // second call only o2 remains.
        run(2, ValueHolder(first = live), null, o1)
        run(2, ValueHolder(first = live), o1, o2)
        assertEquals(setOf(o2), live.observers)

        val view = SurfaceView(ctx)
        val sync = SurfaceSyncHelper()
        // While the view is not attached, tag 5 neither runs the runnable nor creates a sync
        // group.
        run(5, sync, view, Runnable { log += 5 })
        assertTrue(log.isEmpty())
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)
        // Once the view is in an activity window, the same call creates the sync group and runs
        // the runnable, which logs 5 exactly once.
        run(5, sync, view, Runnable { log += 5 })
        assertNotNull(sync.syncGroup)

        val done = TaskCompletionSource<Any?>()
        val intent = Intent("m")
        // Tag 6 passes the intent to the handler and completes the task source.
        run(6, app.messaging.IntentHandler { log += it }, intent, done)
        // A failure inside the handler propagates out of run.
        assertThrows(IllegalStateException::class.java) { run(6, app.messaging.IntentHandler { error("bad") }, intent, TaskCompletionSource<Any?>()) }
        assertTrue(done.task.isComplete)
        val payload = EventPayload()
        run(7, BiConsumer<String?, EventPayload?> { s, p -> log.addAll(listOf(s, p)) }, "k", payload)
        assertEquals(listOf(5, intent, "k", payload), log)

        val request = OperationRequest()
        val task = TaskProcessor { log += it }
        val pipe = PipelineProcessor { throw IllegalArgumentException() }
        val (ok, failed) = Completer() to Completer()
        // The three-argument constructor leaves the tag at its default, which hands the request to
        // the processor and completes the Completer with null.
        DispatchRunnable(task, request, ok).run()
        // An exception from the processor completes the Completer exceptionally instead of
        // escaping run.
        DispatchRunnable(pipe, request, failed).run()
        assertEquals(null, ok.future.get())
        assertSame(request, log.last())
        assertTrue(failed.future.isCompletedExceptionally)
        val unset = Completer()
        // An Error such as StackOverflowError is not caught: it escapes run and leaves the
        // Completer pending.
        assertThrows(StackOverflowError::class.java) { DispatchRunnable(TaskProcessor { throw StackOverflowError() }, request, unset).run() }
        assertFalse(unset.future.isDone)
        log.clear()
        // Tags 8 and 12 run the extra while the processor is not ready and the argument once it
        // is, giving 8b, 12b, then 8a, 12a.
        for (ready in listOf(false, true)) {
            task.ready = ready
            pipe.ready = ready
            run(8, task, Runnable { log += "8a" }, Runnable { log += "8b" })
            run(12, pipe, Runnable { log += "12a" }, Runnable { log += "12b" })
        }
        assertEquals(listOf("8b", "12b", "8a", "12a"), log)
    }

    @Test
    fun surfaceRequest() {
        val surface = Surface(SurfaceTexture(0))
        var fixed: Size? = null
        // The holder reports the test Surface and records the size the host asks for.
        val holder = object : ShadowSurfaceView.FakeSurfaceHolder() {
            override fun getSurface() = surface
            override fun setFixedSize(width: Int, height: Int) { fixed = Size(width, height) }
        }
        val host = SurfaceViewHost(object : SurfaceView(ctx) { override fun getHolder() = holder })
        val sc = host.surfaceCallback
        val requests = List(3) { SurfaceListener(Size(4, 3)) }
        var released = 0
        // With skipNext set, tag 13 declines the first request, completes its future and clears
        // the flag.
        sc.skipNext = true
        run(13, host, requests[0], null)
        assertTrue(requests[0].declined && requests[0].completer.future.isDone && !sc.skipNext)
        // The next request makes the host fix the holder to the request size of 4 by 3 and keeps
        // it as the pending request until a surface arrives.
        run(13, host, requests[1], Releasable { released++ })
        assertEquals(listOf(Size(4, 3), null, requests[1]), listOf(fixed, requests[1].surface, sc.request))
        // A surfaceChanged at the requested 4x3 size hands the surface to the pending request.
        holder.emitSurfaceChanged(0, 4, 3)
        assertSame(surface, requests[1].surface)
        // A newer request releases the previous Releasable once, completes the earlier request and
        // receives the surface at once.
        run(13, host, requests[2], null)
        assertEquals(1, released)
        assertTrue(requests[1].completer.future.isDone)
        assertSame(surface, requests[2].surface)
        surface.release()
    }

    @Test
    fun forwardedSdkCalls() {
        val b = com.cleveradssolutions.adapters.exchange.rendering.sdk.b_2()
        val params = RequestParams()
        val t = com.applovin.impl.z1_2()
        // Tags 10, 20 and 27 only forward; each recorded entry holds the method name followed by
        // target, argument and extra, and a null target is recorded as it is.
        run(10, b, params, null)
        run(20, null, "r", null)
        run(27, t, null, listOf(1))
        assertEquals(listOf(listOf("sdk.b_2.h", b, params, null), listOf("l2_2.B", null, "r", null), listOf("z1_2.b", t, null, listOf(1))), calls)
    }

    @Test
    fun bidResults() {
        val inMobi = f_2()
        // Tag 28 with ad metadata stores the 1.5 price in p and a name string in r, and reports
        // request success.
        run(28, inMobi, AdMetaInfo(1.5, JSONObject()), null)
        assertEquals("InMobi", inMobi.r)
        assertEquals(1.5, inMobi.p!!.price, 0.0)
        // A null argument with a status reports failure with the status message, code 3 and -1.
        run(28, inMobi, null, InMobiAdRequestStatus(3, "no fill"))
        val mt = d_2(ctx)
        val bid = BidResponsed("1.25", "tok", "id", "USD")
        // Tag 29 parses the price string, so 1.25 becomes the stored price, keeps the token and
        // bid id, and reports success.
        run(29, mt, bid, null)
        assertEquals(listOf("tok", 1.25, "id", "", bid), listOf(mt.t.token, mt.p!!.price, mt.p!!.bidId, mt.p!!.currency, mt.v))
        // A price that is not a number sends a loss notice and then reports the parse message.
        run(29, mt, BidResponsed("x", "tok"), null)
        // A valid price with no token also sends a loss notice, and its message shows the price as
        // 2.0.
        run(29, mt, BidResponsed("2", null), null)
        // With no bid, the extra string becomes the failure message with code 3 and -1, the same
        // shape as the status path.
        run(29, mt, null, "no fill")
        val loss = listOf("sendLossNotice", ctx, BidLossCode.bidPriceNotHighest())
        val success = listOf("onRequestSuccess")
        assertEquals(
            listOf(success, listOf("onRequestFailed", "no fill", 3, -1), success, loss, listOf("n", "Price is empty or not Double: x"),
                loss, listOf("n", "AdMarkup is empty with price: 2.0"), listOf("onRequestFailed", "no fill", 3, -1)),
            calls,
        )
    }
}
