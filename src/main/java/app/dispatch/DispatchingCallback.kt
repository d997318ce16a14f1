/*
 * Bundles many small callback interfaces into one class whose behavior is chosen by an integer
 * kind fixed at construction, with a single target object holding the state each callback acts on.
 * Each override casts target to the type its kind expects and forwards to it, so a kind paired
 * with the wrong target fails with ClassCastException at call time. invoke and onComplete switch
 * on kind to pick among several listener updates, while the other overrides each use target in one
 * fixed way. The secondary constructors reduce their arguments to a kind and a target.
 */
package app.dispatch

import app.dispatch2.DeviceInfo
import app.dispatch2.MediaMetadata
import app.dispatch2.PlayerError
import app.dispatch2.PlayerImpl
import app.dispatch2.PlayerListener

import actions.ApplyObserver
import analytics.EventTime
import analytics.MetricsListener
import callbacks.Handle
import codec.CodecInfo
import codec.CodecSelector
import codec.ScoreFunction
import coroutines.CompletableTask
import coroutines.DeferredTask
import cues.CueList
import exoutil.LegacyEvent
import exoutil.MathUtil
import extraction.SampleConsumer
import fcm.PendingIntentRequest
import fcm.WakeLockHelper
import futures.Completer
import futures.Resolver
import imaging.ImageListener
import imaging.ImageSource
import installations.InstallationResult
import installations.TokenResult
import media.MediaDetails
import media.MediaPlayerListener
import media.PlaybackError
import media.TimedMetadata
import media.TrackSelectionParameters
import mediautil.ListenerEvent
import mediautil.ParsableBytes
import metrics.PlaybackMetrics
import playback.DecoderCounters
import playback.PlayerWrapper
import seeking.StreamInfo
import seeking.TimeConverter
import sei.SeiConsumer
import sei.TrackOutput
import snapshot.SnapshotState
import source.LoadEventInfo
import source.MediaLoadData
import tasks.CompletionHandler
import text.CueGroup

import messaging.MraidController

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import java.io.IOException
import java.util.concurrent.ScheduledFuture

class DispatchingCallback
private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : ImageListener, SampleConsumer, LegacyEvent<Any>, ListenerEvent<Any>, Continuation<Bundle?, Any?>,
    OnCompleteListener<Void?>, Handle, ScoreFunction<CodecInfo>, Resolver,
    SuccessContinuation<TokenResult?, InstallationResult?>, TimeConverter {

    constructor(kind: Int, source: Any?, target: Any?) : this(kind, target)
    constructor(target: Any?, kind: Int) : this(kind, target)

    // Keeps only mediaLoadData as target under kind 9, which invoke later reads to copy its
    // dataType into a MetricsListener.
    constructor(
        eventTime: EventTime?,
        loadEventInfo: LoadEventInfo?,
        mediaLoadData: MediaLoadData?,
        error: IOException?,
        wasCanceled: Boolean,
    ) : this(9, mediaLoadData)

    // Wraps the observer as target so removeListener can later drop it from
    // SnapshotState.observers.
    constructor(observer: ApplyObserver) : this(8, observer)

    // Maps a time in microseconds to a sample index. For example, 500000 µs at a sampleRate of
    // 44100 gives 500000 * 44100 / 1000000 = 22050, which is then passed to MathUtil.clamp with
    // bounds 0 and totalSamples - 1.
    override fun timeToUs(timeUs: Long): Long {
        val info = target as StreamInfo
        return MathUtil.clamp(timeUs * info.sampleRate / 1000000L, 0L, info.totalSamples - 1L)
    }

    // Scores a codec as 1 or 0 for the Format held in target. The codec's MIME type must equal the
    // sample MIME type or the alternative that CodecSelector derives from the format, and the
    // codec must accept both the format and its profile.
    override fun matchesFormat(codecInfo: CodecInfo): Int {
        val format = target as androidx.media3.common.Format
        val sampleMimeType = format.sampleMimeType
        val mimeType = codecInfo.mimeType
        if ((mimeType == sampleMimeType || mimeType == CodecSelector.alternativeMimeType(format)) &&
            codecInfo.isFormatSupported(format, false) &&
            codecInfo.isProfileSupported(format)
        ) {
            return 1
        }
        return 0
    }

    override fun consume(timeUs: Long, data: ParsableBytes) {
        val holder = target as com.cleveradssolutions.adapters.exchange.rendering.sdk.b_2
        SeiConsumer.consume(timeUs, data, holder.d as Array<TrackOutput>)
    }

    // Resolves the completer when the deferred job finishes, using a CompletionHandler of kind 7
    // that holds both the completer and the job. The returned string is a fixed label, not a
    // result.
    override fun asListenableFuture(completer: Completer): Any {
        val job: CompletableTask = target as DeferredTask
        job.onCompletion(CompletionHandler(7, completer, job))
        return "Deferred.asListenableFuture"
    }

    override fun releaseImage(image: ImageSource) {
        // Kind 0 forwards the image to an ImageReaderBridge, and every other kind discards any
        // image a CaptureNode could acquire.
        when (kind) {
            0 -> {
                val bridge = target as ImageReaderBridge
                // The pending count is raised under the bridge lock before handleImage runs, and
                // handleImage itself runs outside the lock.
                synchronized(bridge.lock) {
                    bridge.pendingCount++
                }
                bridge.handleImage(image)
            }
            else -> {
                val captureNode = target as CaptureNode
                // Any image acquired here is closed at once after the warning is logged. An
                // IllegalStateException from acquireImage is swallowed, so nothing is discarded in
                // that case.
                try {
                    val imageProxy: AutoCloseable? = image.acquireImage()
                    if (imageProxy != null) {
                        android.support.v4.media.session.c_2.o()
                        LogHelper.warn(
                            "CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: $imageProxy",
                        )
                        imageProxy.close()
                    }
                } catch (e: IllegalStateException) {
                    // Ignore
                }
            }
        }
    }

    override fun removeListener() {
        val observer = target as ApplyObserver
        synchronized(SnapshotState.lock) {
            // Iterable.minus builds a new list without the first occurrence of the observer, and
            // that list replaces the shared one while the lock is held.
            SnapshotState.observers = (SnapshotState.observers as Iterable<*>).minus(observer)
        }
    }

    override fun invoke(listener: Any) {
        // Kinds 2 to 6 notify a PlayerListener, kinds 9 to 11 update a MetricsListener, kinds 12
        // to 16 notify a MediaPlayerListener, and kind 18 sets a PlaybackMetrics error. Any other
        // kind, including 17, is treated as a decoder counter update on PlaybackMetrics.
        when (kind) {
            2 -> (listener as PlayerListener).onMediaMetadataChanged(target as MediaMetadata?)
            3 -> (listener as PlayerListener).onCues(target as CueList?)
            // Reads the player's metadata when the event is delivered, not when this callback was
            // built.
            4 -> (listener as PlayerListener).onMediaMetadataChanged((target as PlayerImpl).player.mediaMetadata)
            5 -> (listener as PlayerListener).onMetadata(target as Metadata?)
            6 -> (listener as PlayerListener).onDeviceInfoChanged(target as DeviceInfo?)
            9 -> {
                val metrics = listener as MetricsListener
                metrics.loadErrorType = (target as MediaLoadData).dataType
            }
            10 -> {
                (listener as MetricsListener).pendingError = target as PlayerError?
            }
            11 -> {
                val metrics = listener as MetricsListener
                val counters = target as DecoderCounters
                // Counters add to the running totals, so delivering the same DecoderCounters twice
                // counts its frames twice.
                metrics.droppedFrames += counters.droppedBufferCount
                metrics.playedFrames += counters.renderedOutputBufferCount
            }
            12 -> (listener as MediaPlayerListener).onMediaMetadataChanged(target as MediaDetails?)
            13 -> (listener as MediaPlayerListener).onTrackSelectionParametersChanged(
                target as TrackSelectionParameters?,
            )
            14 -> (listener as MediaPlayerListener).onCues(target as CueGroup?)
            15 -> (listener as MediaPlayerListener).onMediaMetadataChanged(
                (target as PlayerWrapper).player.mediaMetadata,
            )
            16 -> (listener as MediaPlayerListener).onMetadata(target as TimedMetadata?)
            18 -> {
                (listener as PlaybackMetrics).pendingError = target as PlaybackError?
            }
            else -> {
                val metrics = listener as PlaybackMetrics
                val counters = target as DecoderCounters
                metrics.droppedFrames += counters.droppedBufferCount
                metrics.playedFrames += counters.renderedOutputBufferCount
            }
        }
    }

    override fun onComplete(task: Task<Void?>) {
        // Kind 21 finishes the wake-locked intent, kind 22 completes the pending request with a
        // null result, and every other kind cancels the scheduled future with cancel(false), which
        // does not interrupt a task that is already running.
        when (kind) {
            21 -> WakeLockHelper.completeIntent(target as Intent?)
            22 -> {
                (target as PendingIntentRequest).completion.trySetResult(null)
            }
            else -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    override fun then(task: Task<Bundle?>): Any? {
        val mraidController = target as MraidController
        // getResult rethrows the task's failure directly when it is an IOException. A missing
        // bundle is reported as SERVICE_NOT_AVAILABLE.
        val result = task.getResult(IOException::class.java)
        if (result == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        // Keys are checked in a fixed order: registration_id wins over unregistered, and both win
        // over error.
        val registrationId = result.getString("registration_id")
        if (registrationId != null) {
            return registrationId
        }
        val unregistered = result.getString("unregistered")
        if (unregistered != null) {
            return unregistered
        }
        val error = result.getString("error")
        // The error value RST becomes INSTANCE_ID_RESET. Any other error string becomes the
        // message of the IOException.
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error != null) {
            throw IOException(error)
        }
        // A bundle with none of the three keys is logged with a stack trace and then reported as
        // SERVICE_NOT_AVAILABLE.
        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    // Ignores the token and returns an already completed task whose result is the
    // InstallationResult held in target.
    override fun then(result: TokenResult?): Task<InstallationResult?> {
        return Tasks.forResult(target as InstallationResult?)
    }
}
