/*
 * Bundles many unrelated deferred operations into one Runnable. Each instance holds four untyped
 * arguments and an opcode, and run() casts them back to the types the chosen branch needs. The
 * opcode alone fixes the meaning and types of arg1..arg4, so a task built with mismatched
 * arguments fails with ClassCastException only when it runs, not when it is constructed. Most
 * branches forward straight to a static method, while opcodes 0, 4, 15 and 16 carry their own
 * logic: releasing an AudioTrack and counting down a shared executor, releasing a texture surface
 * and detaching listeners, and starting an MRAID expand.
 */
package app.dispatch3

import app.ads.AdCallback
import app.audio.AudioListener
import app.camera.TextureViewWrapper
import app.dispatch.Logger
import app.dispatch.PostTask
import app.dispatch.SurfaceListener
import app.download.DownloadListener
import app.imaging.ImageCallback
import app.logging.LogUtil
import app.mraid.control.MraidController
import app.mraid.holder.MraidHolder
import app.mraid.listener.MethodListenerNode
import app.surface.SurfaceStateListener
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.b1_2
import com.applovin.impl.h2_2
import com.applovin.impl.l2_2
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.impl.u2_2
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.C7_2
import com.inmobi.media.Mc
import com.inmobi.media.N4_2
import com.inmobi.media.Nc
import com.inmobi.media.f6_2
import com.inmobi.media.m6_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.qr
import com.ironsource.rr
import com.ironsource.xr
import com.vungle.ads.internal.load.`c_2$b`
import com.vungle.ads.internal.load.`g_2$a`
import com.yandex.mobile.ads.impl.t00
import com.yandex.mobile.ads.impl.vz0
import com.yandex.mobile.ads.impl.wg0
import com.yandex.mobile.ads.impl.x11
import com.yandex.mobile.ads.impl.xr0
import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import java.io.File
import org.json.JSONObject

/** Runs one of several deferred calls, chosen by [opcode], with up to four captured arguments. */
class DispatchTask(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val opcode: Int,
) : Runnable {

    /**
     * Runs on whichever thread executes this Runnable. Nothing here switches threads except the
     * explicit Handler and View posts.
     */
    override fun run() {
        // Opcodes 0 through 28 each have their own branch. Any other value, including negatives,
        // falls through to the final else branch.
        when (opcode) {
            0 -> {
                val audioTrack = arg1 as AudioTrack
                // A null listener is allowed here and means nobody is notified once the release
                // finishes.
                val audioListener = arg2 as AudioListener?
                val handler = arg3 as Handler
                val callback = arg4 as DispatchCallback
                // The finally block makes sure the notification and the counter decrement happen
                // even if flush() or release() throws.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // Skips the notification when the handler's looper thread has already ended,
                    // because a message posted there would never be handled.
                    if (audioListener != null && handler.looper.thread.isAlive) {
                        // Queues the listener callback onto the handler's thread instead of
                        // calling it on this thread.
                        handler.post(PostTask(21, audioListener, callback))
                    }
                    // The last pending release shuts down the shared executor.
                    synchronized(AudioThreadPool.releaseLock) {
                        // Each release task decrements the counter once. With two releases
                        // pending, the first run leaves 1 and the second reaches 0, which shuts
                        // the executor down. The executor field must still be non-null at that
                        // point, or the !! throws.
                        if (--AudioThreadPool.pendingReleaseCount == 0) {
                            AudioThreadPool.releaseExecutor!!.shutdown()
                            // Clearing the field means the shut-down executor can no longer be
                            // reached through AudioThreadPool.
                            AudioThreadPool.releaseExecutor = null
                        }
                    }
                }
            }
            1 -> {
                com.chartboost.sdk.impl.c_2.a(arg1 as Ad, arg2 as com.chartboost.sdk.impl.c_2, arg3 as String, arg4 as String)
            }
            2 -> {
                u2_2.a(arg1 as u2_2, arg2 as String, arg3 as String, arg4 as StartCallback)
            }
            3 -> {
                IronSourceNativeAdAdapter.a(arg1 as IronSourceNativeAdAdapter, arg2 as JSONObject, arg3 as NativeAdSmashListener, arg4 as String)
            }
            4 -> {
                val textureViewWrapper = arg1 as TextureViewWrapper
                // The wrapper's releasable is released first and its field nulled, so running a
                // second release task does not release it again.
                val releasable = textureViewWrapper.releasable
                Logger.log("TextureViewImpl", "Safe to release surface.")
                if (releasable != null) {
                    releasable.release()
                    textureViewWrapper.releasable = null
                }
                val surface = arg2 as Surface
                surface.release()
                // Identity check: the listener is cleared only if the wrapper still holds the same
                // instance captured when this task was created. A listener installed in the
                // meantime is left in place. If both values are null, the field simply stays null.
                if (textureViewWrapper.surfaceStateListener === arg3 as SurfaceStateListener?) {
                    textureViewWrapper.surfaceStateListener = null
                }
                // Same identity rule as above, applied to the surface listener.
                if (textureViewWrapper.surfaceListener === arg4 as SurfaceListener?) {
                    textureViewWrapper.surfaceListener = null
                }
            }
            5 -> {
                LevelPlayNativeAd.b(arg1 as LevelPlayNativeAd, arg2 as AdapterNativeAdData, arg3 as AdapterNativeAdViewBinder, arg4 as AdInfo)
            }
            6 -> {
                b1_2.c(
                    arg1 as b1_2,
                    arg2 as com.applovin.impl.adview.a_2,
                    arg3 as Activity,
                    arg4 as String,
                )
            }
            7 -> {
                com.applovin.impl.f_2.a(arg1 as com.applovin.impl.f_2, arg2 as com.applovin.impl.f_2.b_2, arg3 as String, arg4 as String)
            }
            8 -> {
                val view = arg1 as h2_2
                val container = arg2 as ViewGroup
                val context = arg3 as Context
                val observer = arg4 as AppLovinFullscreenAdViewObserver
                // The arguments are reordered for this call: the container captured as arg2 is
                // passed last, after context and observer.
                h2_2.c(view, context, observer, container)
            }
            9 -> {
                l2_2.r(
                    arg1 as AppLovinAdViewEventListener,
                    arg2 as AppLovinAd,
                    arg3 as AppLovinAdView,
                    arg4 as AppLovinAdViewDisplayErrorCode,
                )
            }
            10 -> {
                MaxFullscreenAdImpl.j(
                    arg1 as MaxFullscreenAdImpl,
                    arg2 as Activity,
                    arg3 as Context,
                    arg4 as com.applovin.impl.mediation.d_2.b_2,
                )
            }
            11 -> {
                MaxFullscreenAdImpl.c(arg1 as MaxFullscreenAdImpl, arg2 as String, arg3 as String, arg4 as Activity)
            }
            12 -> {
                com.applovin.impl.sdk.c_2.b(
                    arg1 as com.applovin.impl.sdk.c_2,
                    arg2 as File,
                    arg3 as com.applovin.impl.sdk.c_2.c_3,
                    arg4 as com.applovin.impl.sdk.c_2.a_2,
                )
            }
            13 -> {
                ImageViewUtils.d(arg1 as com.applovin.impl.sdk.j, arg2 as String, arg3 as ImageView, arg4 as Uri)
            }
            14 -> {
                z1_2.a(arg1 as z1_2, arg2 as String, arg3 as y1_2, arg4 as JSONObject)
            }
            15 -> {
                val mraidController = arg1 as MraidController
                // The tracker is captured as a plain View but is cast to the web view type when
                // the post below builds its task.
                val tracker = arg2 as View
                val renderModel = arg3 as com.cleveradssolutions.adapters.exchange.rendering.models.internal.b_2
                val mraidCallback = arg4 as com.cleveradssolutions.adapters.exchange.rendering.mraid.methods.c_2
                try {
                    LogUtil.log(Log.DEBUG, "e", "mraidExpand")
                    // The View's post() queues the runnable on that view's message queue rather
                    // than running it inline.
                    tracker.post(
                        com.applovin.mediation.nativeAds.a_2(
                            tracker as com.cleveradssolutions.adapters.exchange.rendering.views.webview.h_2,
                            renderModel.b,
                        )
                    )
                    // The holder's listener node links the holder to a method task built from this
                    // controller and callback. The bridge then receives that node together with
                    // the same renderModel.b value used in the post above.
                    val mraidHolder = mraidController.mraidHolder as MraidHolder
                    val mraidMethodTask = com.cleveradssolutions.adapters.exchange.rendering.mraid.methods.b_2(1, mraidController, mraidCallback)
                    val methodListenerNode = MethodListenerNode()
                    methodListenerNode.holder = mraidHolder
                    methodListenerNode.task = mraidMethodTask
                    (mraidHolder.bridge as com.cleveradssolutions.adapters.exchange.rendering.views.webview.mraid.d_2).a(renderModel.b, methodListenerNode)
                } catch (th: Exception) {
                    android.support.v4.media.session.a_2.u(th, StringBuilder("mraidExpand failed at displayViewInInterstitial: "), "e")
                }
            }
            16 -> {
                val mraidHolder = arg1 as MraidHolder
                // arg2 is read further down as the optional next state, after the container state
                // has been checked.
                val context = arg3 as Context
                val mraidMethodTask = arg4 as com.cleveradssolutions.adapters.exchange.rendering.mraid.methods.b_2
                val bridge = mraidHolder.bridge as com.cleveradssolutions.adapters.exchange.rendering.views.webview.mraid.d_2
                try {
                    // The expand is allowed only from a non-empty state other than "loading",
                    // "hidden" or "expanded". For example, a state of "default" continues, while
                    // null or "" returns early. The !! on state is reached only after isEmpty has
                    // ruled out null.
                    val containerState = bridge.g
                    val state = containerState.state as String?
                    if (TextUtils.isEmpty(state) || state!!.equals("loading") || state.equals("hidden") || state.equals("expanded")) {
                        LogUtil.log(Log.DEBUG, "g", "handleExpand: Skipping. Wrong container state: $state")
                        return
                    }
                    // The web view's current layout params are stored on the bridge before
                    // expand() is called, so they are captured ahead of any change the expand
                    // makes.
                    bridge.l = (mraidHolder.webView as com.cleveradssolutions.adapters.exchange.rendering.views.webview.h_2).layoutParams
                    val nextState = arg2 as String?
                    if (nextState != null) {
                        containerState.nextState = nextState
                    }
                    // Expanding happens only after the state check and after the layout params are
                    // saved, matching the order of steps above.
                    mraidHolder.expand(context, mraidMethodTask)
                } catch (th: Exception) {
                    android.support.v4.media.session.a_2.u(th, StringBuilder("Expand failed: "), "g")
                }
            }
            17 -> {
                C7_2.a(
                    arg1 as String,
                    arg2 as C7_2,
                    arg3 as JSONObject,
                    arg4 as String,
                )
            }
            18 -> {
                Mc.b(arg1 as com.inmobi.media.h_2, arg2 as AdConfig, arg3 as Nc, arg4 as N4_2)
            }
            19 -> {
                m6_2.a(arg1 as m6_2, arg2 as Context, arg3 as String, arg4 as f6_2)
            }
            20 -> {
                InMobiSdk.a(arg1 as Context, arg2 as SdkInitializationListener, arg3 as String, arg4 as JSONObject)
            }
            21 -> {
                xr.h(arg1 as Context, arg2 as qr, arg3 as rr, arg4 as Context)
            }
            22 -> {
                com.vungle.ads.internal.p_2.a(arg1 as Context, arg2 as String, arg3 as com.vungle.ads.internal.p_2, arg4 as AdCallback)
            }
            23 -> {
                `c_2$b`.a(
                    arg1 as File,
                    arg2 as `c_2$b`,
                    arg3 as com.vungle.ads.internal.downloader.i_2,
                    arg4 as com.vungle.ads.internal.load.c_2,
                )
            }
            24 -> {
                `g_2$a`.b(arg1 as File, arg2 as File, arg3 as DownloadListener, arg4 as File)
            }
            25 -> {
                `g_2$a`.a(arg1 as com.vungle.ads.internal.downloader.a_2, arg2 as com.vungle.ads.internal.downloader.i_2, arg3 as DownloadListener, arg4 as File)
            }
            26 -> {
                // Opcodes 26 and 27 share their first three argument types. They differ only in
                // the last one: an ImageView here and an ImageCallback in the next branch.
                t00.d(arg1 as kotlin.jvm.internal.z_2, arg2 as t00, arg3 as String, arg4 as ImageView)
            }
            27 -> {
                t00.c(arg1 as kotlin.jvm.internal.z_2, arg2 as t00, arg3 as String, arg4 as ImageCallback)
            }
            28 -> {
                vz0.b(arg1 as Context, arg2 as xr0, arg3 as vz0.a_2, arg4 as vz0)
            }
            else -> {
                // Catches opcode 29 and every other unlisted value, so an opcode out of range ends
                // up here and fails on the casts unless the arguments happen to match.
                x11.a_2.a_3.b(arg1 as x11, arg2 as x11.a_2.a_3, arg3 as wg0, arg4 as x11.a_2)
            }
        }
    }
}
