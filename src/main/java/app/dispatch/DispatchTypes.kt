/*
 * Small helper types for dispatch code: log wrappers, an error factory, an image-frame bridge, a
 * work queue that runs until empty, a task selected by kind, and a record of a surface request.
 * Each object keeps only its own fields, and none of them shares state with the others.
 */
package app.dispatch

import android.util.Log
import android.util.Size
import android.view.Surface
import app.audio.AudioListener
import app.dispatch3.DispatchCallback
import futures.Completer
import imaging.ImageSource
import java.util.ArrayDeque

typealias ValueHolder = shared.ValueHolder
typealias SyncCallback = Runnable
typealias CameraLog = LogHelper
typealias Logger = LogHelper

object LogHelper {
    fun warn(tag: String, message: String) = Log.w(tag, message)
    fun debug(tag: String, message: String) = Log.d(tag, message)
    /**
     * log writes at debug level, exactly like debug.
     */
    fun log(tag: String, message: String) = Log.d(tag, message)
}

object ErrorFactory {
    /**
     * The exception is returned without being thrown, so the caller decides whether to throw it.
     */
    fun create(message: String) = NoSuchElementException(message)
}

// Hands each frame of an image reader on to its consumer; pendingCount is raised per frame.
class ImageReaderBridge(private val consumer: (AutoCloseable) -> Unit) {
    @JvmField val lock = Any()
    @JvmField var pendingCount = 0

    fun handleImage(image: ImageSource) {
        // When acquireImage returns null no frame is ready, and the consumer is not called.
        image.acquireImage()?.let(consumer)
    }
}

class CaptureNode

class CaptureStage(@JvmField val node: Any?)

class WorkQueue {
    @JvmField val queue = ArrayDeque<Runnable>()

    fun drain() {
        // Tasks run until poll returns null, so a task queued by a running task still runs in the
        // same drain.
        while (true) (queue.poll() ?: return).run()
    }
}

class DeferredCall(private val call: Runnable) {
    fun perform() = call.run()
}

class OperationRequest

class PostTask(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {
    override fun run() {
        // Only kind 21 does anything. A null listener is skipped, but b must be a DispatchCallback
        // or the cast throws.
        if (kind == 21) (a as AudioListener?)?.onAudioTrackReleased(b as DispatchCallback)
    }
}

// A camera surface request: the wanted size, the surface once provided, or declined.
class SurfaceListener(@JvmField val resolution: Size) {
    @JvmField val completer = Completer()
    @JvmField var surface: Surface? = null
    @JvmField var declined = false

    fun provideSurface(surface: Surface) {
        this.surface = surface
    }

    fun declineSurface() {
        declined = true
    }
}
