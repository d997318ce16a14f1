/*
 * Tests DispatchingCallback kind by kind, checking its effect on small fakes. Each case pairs the
 * expected result with a run of the callback on a target and kind. dc builds the callback with
 * kind 0 unless another kind is given.
 */
package app.dispatch

import analytics.MetricsListener
import android.content.Intent
import android.os.Bundle
import app.dispatch2.*
import codec.CodecInfo
import com.google.android.gms.tasks.Tasks
import fcm.*
import futures.Completer
import imaging.ImageSource
import installations.*
import kotlinx.coroutines.CompletableDeferred
import media.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import playback.*
import seeking.StreamInfo
import java.io.IOException
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class DispatchingCallbackTest {
    private fun dc(target: Any?, kind: Int = 0) = DispatchingCallback(target, kind)
    /**
     * Returns the match result for one format mime against a codec with the given name; ok is
     * passed as the codec's last flag.
     */
    private fun score(mime: String, codec: String, ok: Boolean = true) = dc(androidx.media3.common.Format(mime)).matchesFormat(CodecInfo(codec, true, ok))

    @Test
    fun purposes() {
        val outs = arrayOf(sei.TrackOutput())
        val bytes = mediautil.ParsableBytes(byteArrayOf(1))
        val result = InstallationResult()
        val observer = object : actions.ApplyObserver {}
        // With arguments 48000 and 30000, the expected times equal time × 48000 / 1000000, capped
        // at 29999. So 500000 gives 24000, and 9000000, which would give 432000, is capped. A
        // second argument of 0 is expected to give 0. For score, identical mimes match, eac3-joc
        // matches an eac3 codec, and a different mime or a false flag gives 0.
        val cases = listOf<Pair<Any?, () -> Any?>>(
            24000L to { dc(StreamInfo(48000, 30000)).timeToUs(500000) },
            29999L to { dc(StreamInfo(48000, 30000)).timeToUs(9000000) },
            0L to { dc(StreamInfo(48000, 0)).timeToUs(500000) },
            listOf(1, 1, 0, 0) to { listOf(score("a/x", "a/x"), score("audio/eac3-joc", "audio/eac3"), score("a/x", "a/y"), score("a/x", "a/x", false)) },
            listOf(7L to bytes.data) to {
                // consume is expected to append exactly one sample, the pair of 7 and the bytes'
                // data, to the first track output.
                dc(com.cleveradssolutions.adapters.exchange.rendering.sdk.b_2().apply { d = outs }).consume(7L, bytes)
                outs[0].samples
            },
            result to { dc(result).then(TokenResult()).result },
            listOf("x", "y", observer) to {
                // Only the first occurrence of observer is expected to be removed, so x, observer,
                // y, observer becomes x, y, observer.
                snapshot.SnapshotState.observers = listOf("x", observer, "y", observer)
                DispatchingCallback(observer).removeListener()
                snapshot.SnapshotState.observers
            },
        )
        // The case index is the assertion message, so a failure points to its case. Thunks run
        // only here, after every case has been built.
        cases.forEachIndexed { i, (want, got) -> assertEquals("$i", want, got()) }
    }

    @Test
    fun deferred() {
        val futures = listOf<(CompletableDeferred<Any?>) -> Any>({ it.complete("v") }, { it.cancel() }, { it.completeExceptionally(IOException()) }).map { end ->
            val job = CompletableDeferred<Any?>()
            val c = Completer()
            // The label is expected to be returned at once, and the future stays unfinished until
            // the job ends.
            assertEquals("Deferred.asListenableFuture", dc(coroutines.DeferredTask(job)).asListenableFuture(c))
            assertFalse(c.future.isDone)
            end(job)
            c.future
        }
        // Completion, cancellation and failure of the job are expected to give a value, a
        // cancelled future, and an exceptional but not cancelled future.
        assertEquals("v", futures[0].get())
        assertTrue(futures[1].isCancelled)
        assertTrue(futures[2].isCompletedExceptionally && !futures[2].isCancelled)
    }

    @Test
    fun images() {
        val frames = ArrayList<Any>()
        val bridge = ImageReaderBridge { frames += it }
        var closed = 0
        val image = AutoCloseable { closed++ }
        val source = ImageSource().apply { images.add(image) }
        // Kind 0 is expected to raise pendingCount to 1 and hand the frame to the consumer, while
        // kind 1 closes the frame instead.
        dc(bridge, 0).releaseImage(source)
        assertEquals(1, bridge.pendingCount)
        assertSame(image, frames.single())
        source.images.add(image)
        dc(CaptureNode(), 1).releaseImage(source)
        assertEquals(1, closed)
        // This call has no assertion: the test passes only if the exception from acquireImage does
        // not escape.
        dc(CaptureNode(), 1).releaseImage(object : ImageSource() { override fun acquireImage() = throw IllegalStateException() })
    }

    @Test
    fun events() {
        val got = ArrayList<Any?>()
        // The proxy implements both listener interfaces and records the first argument of every
        // call, in order.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerListener::class.java, MediaPlayerListener::class.java)) { _, _, a -> got += a[0]; null }
        val impl = PlayerImpl(Player(app.timeline.Timeline()))
        val wrapper = PlayerWrapper(PlayerCore(RuntimeEnvironment.getApplication(), shared.ValueHolder()))
        val events = listOf(2 to MediaMetadata(), 3 to cues.CueList(), 5 to com.google.android.exoplayer2.metadata.Metadata(), 6 to DeviceInfo(),
            12 to MediaDetails(), 13 to TrackSelectionParameters(), 14 to text.CueGroup(), 16 to TimedMetadata(), 4 to impl, 15 to wrapper).map { (k, t) -> dc(t, k) }
        impl.player.mediaMetadata = MediaMetadata()
        wrapper.player.mediaMetadata = MediaDetails()
        events.forEach { it.invoke(listener) }
        // The first eight kinds are expected to deliver their own targets. Kinds 4 and 15 deliver
        // the player's metadata, which is read at invoke time because it was set after the
        // callbacks were built.
        assertEquals(events.take(8).map { it.target } + impl.player.mediaMetadata + wrapper.player.mediaMetadata, got)

        val m1 = MetricsListener()
        val m2 = metrics.PlaybackMetrics()
        val errors = listOf(PlayerError("e"), PlaybackError())
        DispatchingCallback(null, null, source.MediaLoadData(3), null, false).invoke(m1)
        dc(errors[0], 10).invoke(m1)
        dc(errors[1], 18).invoke(m2)
        // Each pair of calls is expected to add up the counters: (2, 5) twice gives 4 dropped and
        // 10 played, and (1, 4) twice gives 2 and 8.
        repeat(2) { dc(DecoderCounters(2, 5), 11).invoke(m1); dc(DecoderCounters(1, 4), 17).invoke(m2) }
        assertEquals(listOf(3, errors[0], 4, 10, errors[1], 2, 8), listOf(m1.loadErrorType, m1.pendingError, m1.droppedFrames, m1.playedFrames, m2.pendingError, m2.droppedFrames, m2.playedFrames))
    }

    @Test
    fun tasks() {
        val done = Tasks.forResult<Void?>(null)
        val intent = Intent("x")
        WakeLockHelper.held.add(intent)
        // Kind 21 is expected to drop the intent from the held set. Kind 22 completes the request,
        // and the default kind cancels the pending timeout.
        dc(intent, 21).onComplete(done)
        assertTrue(WakeLockHelper.held.isEmpty())
        val request = PendingIntentRequest(intent)
        dc(request, 22).onComplete(done)
        assertTrue(request.completion.task.isComplete)
        val timeout = java.util.concurrent.ScheduledThreadPoolExecutor(1).schedule({}, 1, java.util.concurrent.TimeUnit.HOURS)
        dc(timeout).onComplete(done)
        assertTrue(timeout.isCancelled)

        // Each bundle is built from a flat key, value list. When a call throws an IOException, its
        // message is used as the reply.
        val replies = listOf(listOf("registration_id", "id", "unregistered", "u"), listOf("unregistered", "u"), listOf("error", "RST"), listOf("error", "boom"), null, listOf("x", "1")).map { kv ->
            val b = kv?.let { Bundle().apply { for (i in it.indices step 2) putString(it[i], it[i + 1]) } }
            runCatching { dc(messaging.MraidController()).then(Tasks.forResult(b)) }.let { it.getOrNull() ?: (it.exceptionOrNull() as IOException).message }
        }
        // registration_id takes precedence over unregistered, and error RST is expected as
        // INSTANCE_ID_RESET. Other errors keep their text, and a null bundle or one with unknown
        // keys gives SERVICE_NOT_AVAILABLE.
        assertEquals(listOf("id", "u", "INSTANCE_ID_RESET", "boom", "SERVICE_NOT_AVAILABLE", "SERVICE_NOT_AVAILABLE"), replies)
    }
}
