/*
 * Audio tracks are released off the caller's thread through one shared single-thread executor,
 * created on first use. Because there is only one thread, releases run one at a time in the order
 * they were submitted.
 */
package app.dispatch3

import android.media.AudioTrack
import android.os.Handler
import app.audio.AudioListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DispatchCallback

object AudioThreadPool {
    val releaseLock = Any()
    var pendingReleaseCount = 0
    var releaseExecutor: ExecutorService? = null

    fun release(track: AudioTrack, listener: AudioListener?, handler: Handler, callback: DispatchCallback) {
        // The lock makes the lazy creation and the counter increment one step, so two concurrent
        // callers never create two executors or lose a count.
        synchronized(releaseLock) {
            if (releaseExecutor == null) releaseExecutor = Executors.newSingleThreadExecutor()
            pendingReleaseCount++
            releaseExecutor!!.execute(DispatchTask(track, listener, handler, callback, 0))
        }
    }
}

class RendererHost {
    var needsReset = false
}

class RendererHolder(val owner: RendererHost)

class TimedRenderer(val holder: RendererHolder) {
    var elapsedMs = 0L
}
