/*
 * Drives DispatchLambda, whose integer kind chooses what invoke does to its target and argument,
 * through each kind with a fresh target, then checks the returned value and the fields the call
 * changed. The border cases run kind 12 inside a CacheDrawScope of density 2, so each dp width
 * doubles in pixels, and then draw once to check the block that was chosen.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.view.*
import android.view.inputmethod.InputMethodManager
import android.widget.*
import androidx.compose.foundation.lazy.layout.*
import androidx.compose.runtime.*
import androidx.work.*
import com.cleveradssolutions.internal.services.j
import com.google.android.gms.appset.AppSetIdInfo
import draw.*
import drawable.LoadableBitmapDrawable
import drawscope.*
import effects.DisposeResult
import focus.FocusState
import foundation.*
import geometry.*
import gestures.*
import graphics.*
import handlers.FocusHandler
import holders.DisposableHolder
import image.ScalableImageView
import input.InputEvent
import kotlinx.coroutines.*
import lambdas.RectBorderDraw
import layout.*
import model.*
import mraid.MraidController
import node.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import platform.HostView
import saveable.ValueRegistry
import text.*
import widgets.*
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DispatchLambdaTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()

    /**
     * A fresh DispatchLambda per call, so nothing carries over between calls; kinds that take no
     * argument get null.
     */
    private fun run(target: Any?, kind: Int, p1: Any? = null) = DispatchLambda(target, kind).invoke(p1)

    @Test
    fun disposeHandles() {
        // Kinds 1, 15, 16 and 29 must return their own target with the handles 2, 3, 5 and 6.
        listOf(Triple(1, DisposableHolder(), 2), Triple(15, r_2(), 3), Triple(16, D_2(), 5), Triple(29, HostView(), 6))
            .forEach { (kind, target, handle) ->
                val result = run(target, kind) as DisposeResult
                assertSame(target, result.target)
                assertEquals(handle, result.kind)
            }
    }

    @Test
    fun journalPathsBitmapRegistryAndAppSetId() {
        // Kind 0 given an IOException returns Unit and marks the journal as having errors.
        assertTrue(CacheJournal().also { assertEquals(Unit, run(it, 0, IOException())) }.hasErrors)

        val map = LinkedHashMap<Any, View>()
        val holder = PathHolderView(ctx, "a/b")
        // Kind 2 answers true only for the plain View; of the two holders only the one with path
        // a/b is stored, under that path.
        assertEquals(listOf(true, false, false), listOf(View(ctx), holder, PathHolderView(ctx, null)).map { run(map, 2, it) })
        assertEquals(mapOf<Any, View>("a/b" to holder), map)
        assertEquals(true, DispatchLambda(TextViewBinder(), MraidController(), 2).invoke(View(ctx)))

        val drawable = LoadableBitmapDrawable().apply { placeholder = ColorDrawable(); needsUpdate = false }
        val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        // needsUpdate starts false so that kind 3 raising it can be seen.
        run(drawable, 3, bitmap)
        assertSame(bitmap, drawable.bitmap)
        assertNull(drawable.placeholder)
        assertTrue(drawable.needsUpdate)

        // Kind 17: a null target accepts any value; a registry accepts a String but not a bare
        // Any.
        assertEquals(listOf(true, true, false), listOf(null to Any(), ValueRegistry() to "s", ValueRegistry() to Any()).map { run(it.first, 17, it.second) })

        var seen: Any? = null
        run(t_2 { seen = it }, 19, "v")
        assertEquals("v", seen)

        val ids = j()
        run(ids, 28, AppSetIdInfo("id-1", AppSetIdInfo.SCOPE_APP))
        assertEquals("id-1", ids.d)
        run(ids, 28, null)
        assertNull(ids.d)
    }

    @Test
    fun viewPropertySetters() {
        val parent = FrameLayout(ctx)
        val clip = ClippableContainer(ctx).also(parent::addView)
        // Without a kind, false clears clipChildren on the view and on its parent, but true sets
        // it on the view alone.
        val bind = DispatchLambda(MraidController(), clip)
        bind.invoke(false)
        assertFalse(clip.clipChildren || parent.clipChildren)
        bind.invoke(true)
        assertTrue(clip.clipChildren)
        assertFalse(parent.clipChildren)

        fun <T : Any> set(kind: Int, target: T, p1: Any, applied: (T) -> Boolean) {
            assertEquals(Unit, run(target, kind, p1))
            assertTrue("kind $kind $p1", applied(target))
        }
        set(5, LinearContainerView(ctx), Orientation.Vertical) { it.orientation == 1 }
        set(5, LinearContainerView(ctx).apply { orientation = 1 }, Orientation.Horizontal) { it.orientation == 0 }
        set(6, WrapContainerView(ctx), Orientation.Vertical) { it.direction == 1 }
        set(7, GridContainerView(ctx), 3L) { it.columnCount == 3 }
        set(7, GridContainerView(ctx), 1L shl 40) { it.columnCount == Int.MAX_VALUE }
        set(9, EllipsizingTextView(ctx), "..more") { it.ellipsisText == "..more" }
        set(10, TextView(ctx), "hello") { it.text.toString() == "hello" }
        set(11, ScalableImageView(ctx), ImageScale.FIT) { it.scaleType == ImageView.ScaleType.FIT_CENTER }
        // The same view takes both calls, so false is shown to remove the shared listener that
        // true installed.
        val intercepting = InterceptingView(ctx)
        set(25, intercepting, true) { it.listener === InterceptListener.INSTANCE }
        set(25, intercepting, false) { it.listener == null }

        // Focus and a shown keyboard come first, so kind 8 with false can be seen to disable the
        // view and hide the keyboard.
        val input = InputView(ctx).apply { isFocusableInTouchMode = true }
        val imm = ctx.getSystemService(InputMethodManager::class.java)
        assertTrue(input.requestFocus())
        imm.showSoftInput(input, 0)
        run(input, 8, true)
        assertTrue(input.isEnabled && shadowOf(imm).isSoftInputVisible)
        run(input, 8, false)
        assertFalse(input.isEnabled || shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun clicksOnlyWhenEnabled() {
        var clicks = 0
        listOf(13 to { on: Boolean -> ClickablePointerNode(on) { clicks++ } }, 14 to { on: Boolean -> CombinedClickablePointerNode(on) { clicks++ } })
            .forEach { (kind, node) ->
                assertEquals(Unit, run(node(true), kind))
                assertEquals(Unit, run(node(false), kind))
            }
        // Four runs, but only the two enabled nodes click.
        assertEquals(2, clicks)
    }

    @Test
    fun recomposerShutdownAndWorkFuture() {
        // With no runner job, kind 18 shuts down at once.
        val idle = Recomposer().also { run(it, 18) }
        assertEquals(Recomposer.State.ShutDown, idle._state.flow.value)
        assertEquals("Recomposer effect job completed", (idle.closeCause as CancellationException).message)

        val gate = CompletableDeferred<Unit>()
        val cause = IllegalStateException("effect failed")
        val running = Recomposer().apply { workContinuation = Any() }
        // The job blocks in its finally block on gate, so the recomposer stays ShuttingDown until
        // gate completes; Unconfined resumes the job inside complete.
        running.runnerJob = GlobalScope.launch(Dispatchers.Unconfined) {
            try { awaitCancellation() } finally { withContext(NonCancellable) { gate.await() } }
        }
        run(running, 18, cause)
        assertEquals(Recomposer.State.ShuttingDown, running._state.flow.value)
        assertTrue(running.runnerJob!!.isCancelled)
        assertNull(running.workContinuation)
        gate.complete(Unit)
        assertEquals(Recomposer.State.ShutDown, running._state.flow.value)
        assertSame(cause, running.closeCause)

        fun work() = JobListenableFuture(SettableFuture())
        // With null, kind 20 returns Unit only if the future has already completed.
        assertEquals(Unit, run(work().apply { underlying.complete(1) }, 20, null))
        assertThrows(IllegalArgumentException::class.java) { run(work(), 20, null) }
        // A CancellationException cancels the future; other errors fail it with their cause, or
        // with themselves when they have none.
        val cancelled = work().also { run(it, 20, CancellationException()) }
        assertTrue(cancelled.underlying.isCancelled)
        val root = IOException("io")
        val bare = IllegalStateException()
        listOf(RuntimeException(root) to root, bare to bare).forEach { (error, expected) ->
            val failed = work().also { run(it, 20, error) }
            assertSame(expected, assertThrows(ExecutionException::class.java) { failed.underlying.get() }.cause)
        }
    }

    @Test
    fun keyScrollDragTapAlignmentAndFocus() {
        val key = InputEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals(true, run(KeyHandlerNode { it === key }, 21, key))

        val coordinates = LayoutCoordinates()
        // The viewport is 100 by 100, and the focused rect is 30 high at top 120 (below the
        // viewport) or at top 10 (inside it); hidden asks for no recheck.
        val (pending, hidden, shown) = listOf(true to 120f, false to 120f, true to 10f).map { (recheck, top) ->
            ContentInView(packOf(100f, 100f), Rect(0f, top, 50f, top + 30f)).apply { pendingRecheck = recheck }
        }
        listOf(pending, hidden, shown).forEach { view ->
            assertEquals(Unit, run(ScrollableNode(view), 22, coordinates))
            assertSame(coordinates, view.coordinates)
            assertFalse(view.pendingRecheck)
        }
        // Only pending relocates: hidden was not rechecked, and shown fits from 10 to 40.
        assertEquals(listOf(true, false, false), listOf(pending, hidden, shown).map { it.needsRelocation })
        // Its bottom meets the viewport's bottom: 100 - 30 = 70.
        assertEquals(70f, pending.focused!!.top)

        // Kind 23 keeps only the horizontal part and negates it: (3, 4) becomes (-3, 0).
        assertEquals(packOf(-3f, 0f), (run(OffsetTransformer(true, Orientation.Horizontal), 23, Offset(packOf(3f, 4f))) as Offset).packedValue)
        var tapped = 0L
        assertEquals(true, run(TapNode { tapped = it.packedValue }, 24, Offset(packOf(5f, 6f))))
        assertEquals(packOf(5f, 6f), tapped)

        val line = AlignmentLine { a, b -> minOf(a, b) }
        val parentInner = NodeCoordinator(null)
        val outer = NodeCoordinator(parentInner, 5, mapOf(line to 7))
        val parent = AlignmentLinesOwner(parentInner)
        val child = AlignmentLinesOwner(NodeCoordinator(outer, 10))
        child.alignmentLines().apply { linesMap[line] = 30; dirty = true }
        // An owner built with false adds nothing.
        assertEquals(Unit, run(parent.alignmentLines(), 26, AlignmentLinesOwner(NodeCoordinator(outer), false)))
        assertTrue(parent.alignmentLines().linesMap.isEmpty())
        // Merging the child gives 12 for the line and clears the child's dirty flag.
        run(parent.alignmentLines(), 26, child)
        assertFalse(child.alignmentLines().dirty)
        assertEquals(mapOf(line to 12), parent.alignmentLines().linesMap)

        var focus: FocusState? = null
        val state = FocusState(true)
        assertEquals(true, run(FocusHandler { focus = it }, 27, state))
        assertSame(state, focus)
    }

    private val rect = Shape { size, _, _ -> RectangleOutline(Rect(0f, 0f, xOf(size), yOf(size))) }
    private val r8 = packOf(8f, 8f)

    private fun rounded(tl: Long) = Shape { size, _, _ -> RoundedOutline(RoundRect(0f, 0f, xOf(size), yOf(size), tl, r8, r8, r8)) }

    private val circle = Shape { _, _, _ -> GenericOutline(AndroidPath().apply { internalPath.addCircle(50f, 20f, 20f, Path.Direction.CW) }) }

    /**
     * Drawing once must call the content callback exactly once; the block that kind 12 chose is
     * returned with the node.
     */
    private fun border(shape: Shape, dp: Float, w: Float = 100f, h: Float = 40f): Pair<BorderNode, Any?> {
        val node = BorderNode(dp, shape, Brush(0xFFFF0000))
        val scope = CacheDrawScope(2f, CacheParams(packOf(w, h)))
        DispatchLambda(node, 12).invoke(scope)
        var drawn = 0
        scope.draw(Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888))) { drawn++ }
        assertEquals(1, drawn)
        return node to scope.block
    }

    private fun rectCase(dp: Float, h: Float, width: Float?, topLeft: Float, sw: Float, sh: Float) {
        val draw = border(rect, dp, h = h).second as RectBorderDraw
        if (width == null) assertSame(Fill.INSTANCE, draw.style) else assertEquals(width, (draw.style as Stroke).width)
        assertEquals(packOf(topLeft, topLeft), draw.topLeft)
        assertEquals(packOf(sw, sh), draw.size)
    }

    @Test
    fun rectangleBorderWidths() {
        // At density 2, 2dp is 4px inset by 2, giving 96 by 36; 0dp is a 1px hairline, giving 0.5
        // and 99 by 39.
        rectCase(2f, 40f, 4f, 2f, 96f, 36f)
        rectCase(0f, 40f, 1f, 0.5f, 99f, 39f)
        // 15dp is 30px, capped at ceil(40 / 2) = 20, and 2 * 20 = 40 is not above 40, so it
        // strokes; at height 9 the cap is 5 and 10 > 9, so it fills.
        rectCase(15f, 40f, 20f, 10f, 80f, 20f)
        rectCase(15f, 9f, null, 0f, 100f, 9f)
        // A negative width, or an area of zero width, draws only the content.
        listOf(border(rect, -1f), border(rect, 2f, 0f, 40f)).forEach { assertSame(StaticLambdas.drawContent, it.second) }
    }

    @Test
    fun roundedAndGenericOutlines() {
        // Equal 8 by 8 corners take the plain round-rect draw with a 4px stroke.
        val simple = border(rounded(r8), 2f).second as RoundRectBorderDraw
        assertEquals(r8, simple.cornerRadius)
        assertEquals(4f, simple.stroke.width)
        assertEquals(false, simple.fillArea)

        // Unequal corners force the path draw, which uses the path cached on the node.
        val (node, complex) = border(rounded(packOf(4f, 8f)), 2f)
        assertEquals(1, (complex as CapturingLambda).kind)
        assertSame(node.cache!!.borderPath, complex.a)

        // The circle's 40 by 40 bounds set the size of the ALPHA_8 mask.
        val (cached, layer) = border(circle, 2f)
        assertTrue(layer is CachedBorderDraw)
        val bitmap = cached.cache!!.imageBitmap!!.bitmap
        assertEquals(listOf(40, 40, Bitmap.Config.ALPHA_8), listOf(bitmap.width, bitmap.height, bitmap.config))
        assertNotNull((layer as CachedBorderDraw).filter)
        // A filled generic outline carries the outline itself.
        val filled = border(circle, 15f, h = 9f).second as CapturingLambda
        assertEquals(0, filled.kind)
        assertTrue(filled.a is GenericOutline)
    }
}
