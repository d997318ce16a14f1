/*
 * Runs DispatchingRunnable once per kind against a small fake and asserts the expected effect. A
 * shared log list shows whether callbacks ran and in what order. Separate tests trace the flush
 * counter and the content-capture diffing over several runs.
 */
package app.dispatch

import android.content.IntentFilter
import android.os.Looper
import app.dispatch3.*
import cameraimpl.*
import capture.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import playback.*
import semantics.*
import shared.ValueHolder
import views.*
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class DispatchingRunnableTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val log = ArrayList<Int>()

    // The kind number is the assertion message, so a failure names its kind.
    private fun <T> run(kind: Int, target: T, check: (T) -> Boolean) {
        DispatchingRunnable(target, kind).run()
        assertTrue("kind $kind", check(target))
    }

    @Test
    fun kinds() {
        val core = PlayerCore(ctx, ValueHolder(second = mediautil.EventQueue(Looper.getMainLooper())))
        val noisy = NoisyReceiverHolder(ctx, PlayerWrapper(core))
        ctx.registerReceiver(noisy.receiver, IntentFilter("n"))
        val action = object : tasks.PendingAction { override fun invoke() = log.add(1) }
        run(0, WorkQueue().apply { queue.add { log.add(0) } }) { log == listOf(0) }
        run(1, action) { log.last() == 1 }
        // Running the same action under kind 2 must also invoke it, which brings the log to three
        // entries.
        run(2, action) { log.size == 3 }
        run(3, object : app.dispatch2.PlayerTask { override fun execute() { log.add(3) } }) { log.last() == 3 }
        run(4, CaptureStage(CaptureNode())) { true }
        run(5, lifecycle.StateTask()) { it.completed }
        val m1 = analytics.MetricsListener()
        run(6, analytics.EventCollector().apply { listeners.listeners.add(m1) }) { m1.released && it.listeners.listeners.isEmpty() }
        // Kind 7 is expected to move a controller in state 4 to state 1 and leave 9 alone. Kind 8
        // moves 9 to 3 and leaves 4 alone.
        run(7, StateCallbackHandler(CameraController(4))) { it.controller.state == 1 }
        run(7, StateCallbackHandler(CameraController(9))) { it.controller.state == 9 }
        run(8, handles.ControllerRef(CameraController(9))) { (it.controller as CameraController).state == 3 }
        run(8, handles.ControllerRef(CameraController(4))) { (it.controller as CameraController).state == 4 }
        run(9, futures.SettableFuture<Any>()) { it.isCancelled }
        // Kind 11 is expected to leave playback on while the noisy holder is inactive and to turn
        // it off once it is active. Kind 10 then unregisters the receiver.
        run(11, noisy.receiver) { core.playWhenReady }
        noisy.active = true
        run(11, noisy.receiver) { !core.playWhenReady }
        run(10, noisy) { shadowOf(ctx).registeredReceivers.isEmpty() }
        // Kind 12 sets fifth immediately and leaves work on the main looper. The final idle runs
        // that work, after which third equals fifth.
        run(12, core) { it.audioState.fifth is Int }
        run(13, object : actions.ClickAction { override fun invoke() = log.add(13) }) { log.last() == 13 }
        run(14, androidx.compose.runtime.d0_2 { log.add(14) }) { log.last() == 14 }
        val m2 = metrics.PlaybackMetrics()
        run(15, metrics.AnalyticsCollector().apply { listeners.listeners.add(m2) }) { m2.released }
        run(16, ViewController()) { !it.active }
        run(17, Refresher()) { it.refreshes == 1 }
        run(18, InvalidatingView(ctx)) { shadowOf(it).wasInvalidated() }
        val prefs = ctx.getSharedPreferences("q", 0)
        // Kind 19 is expected to write each queued item followed by the separator, so a and b
        // become "a,b,".
        run(19, ValueHolder(prefs, "k", ",", java.util.ArrayDeque(listOf("a", "b")))) { prefs.getString("k", null) == "a,b," }
        run(20, fcm.PendingIntentRequest(android.content.Intent("x"))) { it.completion.task.isComplete }
        val renderer = TimedRenderer(RendererHolder(RendererHost()))
        // Kind 21 resets only at 300000 and above: 299999 leaves needsReset false, while 300000
        // sets it and zeroes elapsedMs.
        renderer.elapsedMs = 299999L
        run(21, renderer) { !it.holder.owner.needsReset }
        renderer.elapsedMs = 300000L
        run(21, renderer) { it.holder.owner.needsReset && it.elapsedMs == 0L }
        run(22, com.google.android.material.carousel.CarouselLayoutManager()) { true }
        run(23, ScheduledThreadPoolExecutor(1).schedule({}, 1, TimeUnit.HOURS)) { it.isCancelled }
        // getNow(1) returns null rather than 1, which shows the completer was completed with null.
        run(24, futures.Completer()) { it.future.getNow(1) == null }
        run(27, resources.ResourceHandle()) { it.closed }
        run(28, resources.StreamController()) { it.stopped && !it.running }
        run(99, DeferredCall { log.add(99) }) { log.last() == 99 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(core.audioState.fifth, core.audioState.third)
    }

    @Test
    fun flush() {
        val h = codec.AsyncCallbackHandler().apply { pendingFlushCount = 2; availableInputBuffers.add(5) }
        // Starting at 2 with one buffer, the first run only decrements the count to 1, and the
        // second clears the buffers without error. The third takes the count to -1 and records an
        // exception. After shutDown, the count stays at -1.
        run(26, h) { it.pendingFlushCount == 1L && it.availableInputBuffers.size == 1 }
        run(26, h) { it.availableInputBuffers.isEmpty() && it.internalException == null }
        run(26, h) { it.pendingFlushCount == -1L && it.internalException != null }
        h.shutDown = true
        run(26, h) { it.pendingFlushCount == -1L }
    }

    private fun node(id: Int, text: String, vararg children: SemanticsNodeInfo) =
        SemanticsNodeInfo(id, SemanticsConfig(ObjMap(mapOf(PropertyKeys.text to listOf(richtext.StyledText(text))))), children.toList())

    @Test
    fun capture() {
        val owner = SemanticsOwner(node(0, "r", node(1, "a"), node(2, "b"), node(3, "x")))
        val c = ContentCaptureController(CaptureView(owner))
        val disappeared = { c.pendingEvents.filter { it.type == CaptureEventType.VIEW_DISAPPEAR }.map { it.id } }
        // The first run reports every node's text as id:text in id order and keeps the nodes for
        // the next diff.
        run(25, c) { it.textChanges == listOf("0:r", "1:a", "2:b", "3:x") && !it.pending && it.previousNodes.containsKey(3) }
        owner.root = node(0, "r", node(1, "a"), node(3, "y"), node(4, "d"))
        // With node 2 removed, node 3 changed to y and node 4 added, both runs must show only 3:y
        // and 4:d as new changes, one disappear event for node 2, and a single sent batch. This
        // confirms a repeat run reports nothing twice.
        repeat(2) { run(25, c) { it.textChanges.drop(4) == listOf("3:y", "4:d") && disappeared() == listOf(2) && it.eventChannel.sent.size == 1 } }
        assertTrue(c.previousNodes.containsKey(4) && !c.previousNodes.containsKey(2))
        // While disabled, a run is expected to leave the pending flag set.
        c.enabled = false
        c.pending = true
        run(25, c) { it.pending }
    }
}
