/*
 * Holds a target, an argument, an extra value and an integer tag, and on run() casts the three
 * values to the types that tag expects and performs one deferred action. The two typed
 * constructors fix tags 9 and 11 for a request and a result completer. The general constructor
 * takes any tag, and a tag not matched from 0 to 28 falls to the final branch. The actions include
 * rebuilding a media queue tracker, forwarding playback events, swapping LiveData observers,
 * syncing a SurfaceView's surface, completing futures and handling ad bid results. A value of the
 * wrong type for its tag shows up only as a ClassCastException when run() executes.
 */
package app.dispatch2

import android.app.Activity
import android.content.Intent
import android.util.Pair
import android.util.Size
import android.view.AttachedSurfaceControl
import android.view.SurfaceView
import android.view.View
import android.window.SurfaceSyncGroup
import app.analytics.PlaybackAnalytics
import app.callbacks.LoadCallback
import app.check.Checks
import app.collect.FrozenList
import app.collect.ListBuilder
import app.compat.SurfaceControlCompat
import app.compat.SyncGroupCompat
import app.concurrent.ResultCompleter
import app.dispatch.CameraLog
import app.dispatch.OperationRequest
import app.dispatch.SurfaceListener
import app.dispatch.SyncCallback
import app.dispatch.ValueHolder
import app.events.EventPayload
import app.graphics.TransactionFactory
import app.media.MediaLoadInfo
import app.media.MediaPeriodKey
import app.messaging.IntentHandler
import app.observe.Releasable
import app.observe.StateObserver
import app.pipeline.PipelineProcessor
import app.playback.PeriodQueueTracker
import app.player.PlaybackDispatcher
import app.player.QueueChangeRelay
import app.preview.SurfaceViewHost
import app.purchase.AuctionBid
import app.queue.MediaQueueTracker
import app.render.SurfaceSyncHelper
import app.source.EventParams
import app.source.EventReceipt
import app.tasks.IndexedTask
import app.text.TextChecks
import app.timeline.PeriodInfo
import app.worker.RequestParams
import app.worker.TaskProcessor
import com.applovin.impl.b1_2
import com.applovin.impl.b8
import com.applovin.impl.g5
import com.applovin.impl.j4_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.t4_2
import com.applovin.impl.u4_2
import com.applovin.impl.v3_2
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidResponsed
import java.util.concurrent.Executor

// Runs one of several deferred actions, chosen by [tag], on the three stored values.
class DispatchRunnable : Runnable {
    /**
     * All four values are read-only properties set once at construction, and tag alone picks the
     * branch in run().
     */
    val target: Any?
    val argument: Any?
    val extra: Any?
    val tag: Int

    /**
     * Fixes tag 9, whose branch passes the request to the processor's handler and then completes
     * the completer with null or with the thrown RuntimeException.
     */
    constructor(target: TaskProcessor, request: OperationRequest, completer: ResultCompleter) {
        tag = 9
        this.target = target
        argument = request
        extra = completer
    }

    /**
     * Fixes tag 11, which does the same as tag 9 but for a PipelineProcessor target.
     */
    constructor(target: PipelineProcessor, request: OperationRequest, completer: ResultCompleter) {
        tag = 11
        this.target = target
        argument = request
        extra = completer
    }

    /**
     * The caller must pass values whose runtime types match what the branch for tag casts them to,
     * or run() throws ClassCastException.
     */
    constructor(target: Any?, argument: Any?, extra: Any?, tag: Int) {
        this.target = target
        this.argument = argument
        this.extra = extra
        this.tag = tag
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun run() {
        when (tag) {
            0 -> {
                target as QueueChangeSource
                argument as ListBuilder

                val initParams = argument.build()
                val client = target.analytics
                val player = client.player
                val tracker = client.queueTracker
                // The tracker's queue becomes an immutable copy of the built list. The playing and
                // reading periods change only when that list is non-empty, so an empty list leaves
                // both with their previous values.
                tracker.queue = FrozenList.copyOf(initParams)
                if (initParams.isNotEmpty()) {
                    // For a built list [p1, p2], the playing period becomes p1 and the reading
                    // period becomes extra; extra is not checked against the list.
                    tracker.playingPeriod = initParams[0] as MediaPeriodKey?
                    tracker.readingPeriod = extra as MediaPeriodKey
                }
                // The current period is computed only when it is still null, so an existing value
                // survives a queue change. It is derived from the player, the new queue, the
                // playing period and the tracker's period.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        player,
                        tracker.queue as FrozenList,
                        tracker.playingPeriod as MediaPeriodKey?,
                        tracker.period as TimelinePeriod
                    )
                }
                // Timelines are refreshed last, so they are updated after the queue and periods
                // above are set.
                tracker.updateTimelines(
                    player.getCurrentTimeline()
                )
            }
            1 -> {
                target as ValueHolder
                argument as Pair<*, *>
                // The engine comes from the holder's second slot. The pair's first value (an Int)
                // and second value (a period key) go to reportMediaEvent together with extra as
                // the load info.
                val analytics = (target.second as PlayerEngine).analytics as PlaybackAnalytics
                analytics.reportMediaEvent(
                    argument.first as Int?,
                    argument.second as MediaPeriodKey?,
                    extra as MediaLoadInfo?
                )
            }
            2 -> {
                target as ValueHolder
                argument as StateObserver?
                extra as StateObserver?

                val liveData = target.first as androidx.lifecycle.LiveData
                // argument is removed only when present, but extra is always observed, even when
                // null.
                argument?.let(liveData::removeObserver)
                liveData.observeForever(extra)
            }
            // Follows the same steps as tag 0, but with EventParams periods,
            // MediaQueueTracker.findCurrentPeriod and the player's getTimeline.
            3 -> {
                target as QueueChangeRelay
                argument as ListBuilder

                val initParams = argument.build()
                val client = target.analytics
                val player = client.player
                val tracker = client.queueTracker
                tracker.queue = FrozenList.copyOf(initParams)
                if (initParams.isNotEmpty()) {
                    tracker.playingPeriod = initParams[0] as EventParams?
                    tracker.readingPeriod = extra as EventParams
                }
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = MediaQueueTracker.findCurrentPeriod(
                        player,
                        tracker.queue as FrozenList,
                        tracker.playingPeriod as EventParams?,
                        tracker.period as PeriodInfo
                    )
                }
                tracker.updateTimelines(
                    player.getTimeline()
                )
            }
            4 -> {
                target as PlaybackDispatcher
                argument as Pair<*, *>
                // Like tag 1, but the analytics object is reached through the dispatcher's engine,
                // and extra is passed as an EventReceipt.
                val analytics = target.engine.analytics as app.tracking.PlayerAnalytics
                analytics.reportMediaEvent(
                    argument.first as Int?,
                    argument.second as EventParams?,
                    extra as EventReceipt?
                )
            }
            5 -> {
                target as SurfaceSyncHelper
                argument as SurfaceView

                // The view returns no root surface control when it is not attached to a window. In
                // that case nothing is done, and extra is not run.
                val rootSurfaceControl: AttachedSurfaceControl? = argument.rootSurfaceControl
                if (rootSurfaceControl != null) {
                    val surfaceSyncGroup: SurfaceSyncGroup = SyncGroupCompat.newSyncGroup()
                    // The new group is stored on the helper before anything is added to it.
                    target.syncGroup = surfaceSyncGroup
                    // checkState fails if add returns false, so the root surface control must join
                    // the group before the callback is run.
                    Checks.checkState(
                        surfaceSyncGroup.add(
                            rootSurfaceControl,
                            IndexedTask(22)
                        )
                    )
                    (extra as SyncCallback).run()
                    // The transaction is applied on the root surface control's next draw, only
                    // after the callback has run.
                    SurfaceControlCompat.applyOnDraw(
                        rootSurfaceControl,
                        TransactionFactory.create()
                    )
                }
            }
            6 -> {
                argument as Intent?
                extra as TaskCompletionSource<Any?>
                target as IntentHandler

                // The finally block completes the TaskCompletionSource with null even when
                // handleIntent throws, so anyone waiting on its task is released. The exception
                // still propagates out of run().
                try {
                    target.handleIntent(argument)
                } finally {
                    extra.setResult(null)
                }
            }
            7 -> {
                target as BiConsumer<String?, EventPayload?>
                argument as String?
                extra as EventPayload?

                target.accept(argument, extra)
            }
            8 -> {
                target as TaskProcessor

                // ready is read when run() executes, not at construction, so the choice between
                // the two runnables follows the processor's state at that moment.
                if (target.ready) {
                    (argument as Runnable).run()
                } else {
                    (extra as Runnable).run()
                }
            }
            9 -> {
                argument as OperationRequest?
                extra as ResultCompleter

                target as TaskProcessor
                // Only RuntimeException is caught and handed to the completer. An Error escapes
                // run() and leaves the completer unset.
                try {
                    target.handler.process(
                        argument
                    )
                    // On success the completer receives null; nothing from process is passed on.
                    extra.set(null)
                } catch (th: RuntimeException) {
                    extra.setException(th)
                }
            }
            10 -> {
                target as com.cleveradssolutions.adapters.exchange.rendering.sdk.b_2
                argument as RequestParams?
                extra as MutableMap.MutableEntry<String, String>?

                target.h(argument, extra)
            }
            11 -> {
                argument as OperationRequest?
                extra as ResultCompleter

                target as PipelineProcessor
                try {
                    target.handler.process(
                        argument
                    )
                    extra.set(null)
                } catch (th: RuntimeException) {
                    extra.setException(th)
                }
            }
            12 -> {
                target as PipelineProcessor

                // Same choice as tag 8, made on the PipelineProcessor's ready flag at run time.
                if (target.ready) {
                    (argument as Runnable).run()
                } else {
                    (extra as Runnable).run()
                }
            }
            13 -> {
                target as SurfaceViewHost
                argument as SurfaceListener

                val surfaceCallback = target.surfaceCallback
                // clearPrevious runs on both paths, so earlier state is cleared whether the new
                // request is declined or kept.
                surfaceCallback.clearPrevious()
                // skipNext declines exactly one request. The flag is reset first, the request is
                // declined, and its completer is set to null so anyone waiting on it finishes.
                if (surfaceCallback.skipNext) {
                    surfaceCallback.skipNext = false
                    argument.declineSurface()
                    argument.completer.set(null)
                } else {
                    // The request and the extra callback are stored, the target size is taken from
                    // the request's resolution, and surfaceProvided is reset to false before
                    // completion is tried.
                    surfaceCallback.request = argument
                    surfaceCallback.callback = extra as Releasable?
                    val size: Size = argument.resolution
                    surfaceCallback.targetSize = size
                    surfaceCallback.surfaceProvided = false
                    // When tryToComplete returns false, the holder is given a fixed size equal to
                    // the resolution (for example 1280 by 720). As the log message says, the code
                    // then waits for a new surface to be created.
                    if (!surfaceCallback.tryToComplete()) {
                        CameraLog.debug(
                            "SurfaceViewImpl",
                            "Wait for new Surface creation."
                        )
                        surfaceCallback.host.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                }
            }
            // Tags 14 through 27 each cast the three values and pass them unchanged to a single
            // static helper. In every one of them the argument and extra are cast as nullable, and
            // tag 20 also allows a null target.
            14 -> {
                target as com.applovin.impl.adview.a_2
                argument as String?
                extra as String?

                com.applovin.impl.adview.a_2.m(target, argument, extra)
            }
            15 -> {
                target as b1_2
                argument as com.applovin.impl.sdk.ad.b_2?
                extra as LoadCallback?

                b1_2.a(target, argument, extra)
            }
            16 -> {
                target as b1_2
                argument as List<Nothing>?
                extra as LoadCallback?

                b1_2.b(target, argument, extra)
            }
            17 -> {
                target as b8
                argument as com.applovin.impl.sdk.network.e_2?
                extra as AppLovinPostbackListener?

                b8.e(target, argument, extra)
            }
            18 -> {
                target as g5
                argument as u4_2?
                extra as t4_2.a_2?

                g5.e(target, argument, extra)
            }
            19 -> {
                target as j4_2
                argument as Executor?
                extra as j4_2.b_2?

                j4_2.d(target, argument, extra)
            }
            20 -> {
                target as MaxAdReviewListener?
                argument as String?
                extra as MaxAd?

                l2_2.B(target, argument, extra)
            }
            21 -> {
                target as MaxAdViewImpl
                argument as com.applovin.impl.mediation.ads.a_2.a_3?
                extra as com.applovin.impl.mediation.d_2.b_2?

                MaxAdViewImpl.b(target, argument, extra)
            }
            22 -> {
                target as MaxFullscreenAdImpl.b_2
                argument as String?
                extra as MaxError?

                MaxFullscreenAdImpl.b_2.a(target, argument, extra)
            }
            23 -> {
                target as com.applovin.impl.sdk.network.b_2
                argument as com.applovin.impl.sdk.network.d_2?
                extra as AppLovinPostbackListener?

                com.applovin.impl.sdk.network.b_2.e(target, argument, extra)
            }
            24 -> {
                target as com.applovin.impl.v0_2
                argument as com.applovin.impl.r0_2?
                extra as Activity?

                com.applovin.impl.v0_2.b(target, argument, extra)
            }
            25 -> {
                target as v3_2
                argument as View?
                extra as List<Nothing>?

                v3_2.b(target, argument, extra)
            }
            26 -> {
                target as v3_2
                argument as String?
                extra as Runnable?

                v3_2.c(target, argument, extra)
            }
            27 -> {
                target as z1_2
                argument as y1_2?
                extra as List<Nothing>?

                z1_2.b(target, argument, extra)
            }
            // A non-null AdMetaInfo means the request succeeded; a null one means it failed, and
            // extra is then used as the request status.
            28 -> {
                target as com.cleveradssolutions.adapters.inmobi.f_2
                extra as InMobiAdRequestStatus?
                argument as AdMetaInfo?

                if (argument != null) {
                    // optString returns the fallback name when bidInfo has no adSourceName key.
                    // Both fields are set before onRequestSuccess is called.
                    target.r = argument.bidInfo.optString("adSourceName", "InMobi")
                    target.p = AuctionBid(argument.bid)
                    target.onRequestSuccess()
                } else {
                    // The failure report gets the status message, or an empty string when the
                    // message is null, a code converted from the status, and -1 as the third
                    // argument.
                    target.onRequestFailed(
                        extra!!.message ?: "",
                        com.cleveradssolutions.adapters.inmobi.h_2.a(extra),
                        -1
                    )
                }
            }
            else -> {
                // Every tag that no branch above matches lands here, including any tag outside 0
                // to 28.
                target as com.cleveradssolutions.adapters.mintegral.d_2
                argument as BidResponsed?
                if (argument == null) {
                    // A null bid response means failure. extra is turned into a pair whose second
                    // value is used as the message and whose first value is used as the integer
                    // code.
                    val failedCodeMsg = androidx.appcompat.app.a_2.d(extra as String?)
                    target.onRequestFailed(
                        failedCodeMsg.second as String,
                        (failedCodeMsg.first as Number).toInt(),
                        -1
                    )
                } else {
                    val price = argument.price
                    var bidPrice: Double? = null
                    // A blank price and unparsable text both leave bidPrice null. For example,
                    // "abc" gives null and "1.25" gives 1.25, because the NumberFormatException is
                    // caught and ignored.
                    try {
                        if (TextChecks.isNotBlank(price)) {
                            bidPrice = price.toDouble()
                        }
                    } catch (ignored: NumberFormatException) {
                    }
                    val message: String
                    // A missing price and a missing bid token are both handled by sending a loss
                    // notice with the not-highest code. Each then builds its own message for the
                    // call at the end of this branch.
                    if (bidPrice == null) {
                        argument.sendLossNotice(
                            target.w,
                            BidLossCode.bidPriceNotHighest()
                        )
                        message = "Price is empty or not Double: " + argument.price
                    } else {
                        val adMarkUp = argument.bidToken
                        if (adMarkUp == null) {
                            argument.sendLossNotice(target.w, BidLossCode.bidPriceNotHighest())
                            message = "AdMarkup is empty with price: $bidPrice"
                        } else {
                            // On success, the token is set with setBidToken and the AuctionBid is
                            // built from the bid id, currency, parsed price and token. The
                            // response is kept before success is reported.
                            target.t.setBidToken(adMarkUp)
                            target.p = AuctionBid(
                                bidId = argument.bidId,
                                currency = argument.cur,
                                price = bidPrice,
                                priceDetails = adMarkUp
                            )
                            target.v = argument
                            target.onRequestSuccess()
                            // The early return skips the failure call below, which is reached only
                            // when the price or the token was missing.
                            return
                        }
                    }
                    target.n(message)
                }
            }
        }
    }
}
