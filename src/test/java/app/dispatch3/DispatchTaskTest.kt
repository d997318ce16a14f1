/*
 * Checks DispatchTask branches chosen by the last constructor argument: releasing audio tracks on
 * a background executor, tearing down a texture surface, starting an MRAID expand, and forwarding
 * SDK calls. The audio test shows that the pool's executor shuts itself down once no release is
 * pending. It also shows that release callbacks reach the caller only through the Handler the
 * caller supplied.
 */
package app.dispatch3

import adsdk.SdkCalls
import android.graphics.SurfaceTexture
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import android.view.Surface
import android.view.ViewGroup
import app.audio.AudioListener
import app.camera.TextureViewWrapper
import app.dispatch.SurfaceListener
import app.mraid.control.MraidController
import app.mraid.holder.MraidHolder
import app.observe.Releasable
import app.surface.SurfaceStateListener
import com.cleveradssolutions.adapters.exchange.rendering.models.internal.b_2
import com.cleveradssolutions.adapters.exchange.rendering.mraid.methods.c_2
import com.cleveradssolutions.adapters.exchange.rendering.views.webview.h_2
import com.cleveradssolutions.adapters.exchange.rendering.views.webview.mraid.d_2
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun audioTrackRelease() {
        val told = ArrayList<DispatchCallback>()
        val listener = object : AudioListener { override fun onAudioTrackReleased(callback: DispatchCallback) { told += callback } }
        // The thread is quit and joined before use, so posts to this Handler are dropped and cb1
        // is never delivered.
        val thread = HandlerThread("gone").apply { start() }
        val gone = Handler(thread.looper)
        thread.quit()
        thread.join()
        val (cb1, cb2) = DispatchCallback() to DispatchCallback()
        fun track() = AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 1024, AudioTrack.MODE_STREAM)
        // Holding releaseLock while queuing both releases and reading releaseExecutor keeps the
        // executor from being shut down and nulled before the test captures it.
        val executor = synchronized(AudioThreadPool.releaseLock) {
            AudioThreadPool.release(track(), listener, gone, cb1)
            AudioThreadPool.release(track(), listener, Handler(Looper.getMainLooper()), cb2)
            AudioThreadPool.releaseExecutor!!
        }
        // Once both releases finish, the pool has no pending count and drops its executor.
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS))
        assertEquals(listOf(0, null), listOf(AudioThreadPool.pendingReleaseCount, AudioThreadPool.releaseExecutor))
        // Callbacks are posted to the caller's Handler, so the main looper must be idled before
        // cb2 shows up.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(cb2), told)
    }

    @Test
    fun textureSurfaceRelease() {
        var released = 0
        val state = object : SurfaceStateListener {}
        val request = SurfaceListener(Size(1, 1))
        val wrapper = TextureViewWrapper().apply {
            releasable = Releasable { released++ }
            surfaceStateListener = state
            surfaceListener = request
        }
        // Kind 4 with a matching state listener releases the Releasable once and clears it and the
        // state listener, but keeps the surface listener.
        DispatchTask(wrapper, Surface(SurfaceTexture(0)), state, null, 4).run()
        assertEquals(listOf(1, null, null, request), listOf(released, wrapper.releasable, wrapper.surfaceStateListener, wrapper.surfaceListener))
    }

    @Test
    fun mraidExpand() {
        val cb = object : c_2 {}
        // Only the default state starts an expand; loading, hidden, expanded and null leave the
        // bridge and holder untouched.
        for (state in listOf("default", "loading", "hidden", "expanded", null)) {
            val bridge = d_2(ctx).apply { g.state = state }
            val web = h_2(ctx).apply { layoutParams = ViewGroup.LayoutParams(1, 2) }
            val holder = MraidHolder(bridge, web)
            val controller = MraidController(holder)
            DispatchTask(controller, web, b_2("u"), cb, 15).run()
            val task = holder.expandTask
            if (state == "default") {
                // The expand records the url as the next state, the web view's layout params, and
                // a task of kind 1 bound to the controller.
                assertEquals(listOf("u", web.layoutParams, 1, controller), listOf(bridge.g.nextState, bridge.l, task!!.kind, task.controller))
            } else {
                assertEquals(listOf(null, null, null), listOf(bridge.g.nextState, bridge.l, task))
            }
        }
    }

    @Test
    fun forwardedSdkCalls() {
        val calls = SdkCalls.calls.apply { clear() }
        val h2 = com.applovin.impl.h2_2()
        val observer = com.applovin.adview.AppLovinFullscreenAdViewObserver()
        val group = android.widget.FrameLayout(ctx)
        val f = File("f")
        val b = com.vungle.ads.internal.load.`c_2$b`()
        val i = com.vungle.ads.internal.downloader.i_2()
        val c = com.vungle.ads.internal.load.c_2()
        // The recorded entry reorders the arguments: h2 first, then ctx and observer, and group
        // last.
        DispatchTask(h2, group, ctx, observer, 8).run()
        DispatchTask(f, b, i, c, 23).run()
        assertEquals(listOf(listOf("h2_2.c", h2, ctx, observer, group), listOf("c_2\$b.a", f, b, i, c)), calls)
    }
}
