/*
 * Hands a surface view's surface to a pending surface request once the view's size equals the
 * request's target size. The host registers its callback at construction. surfaceChanged records
 * the new size and tries to complete the request. surfaceDestroyed releases or declines the
 * current request and forgets the size.
 */
package app.preview

import android.util.Size
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.dispatch.SurfaceListener
import app.observe.Releasable

class SurfaceViewHost(val surfaceView: SurfaceView) {
    val surfaceCallback = SurfaceCallback(this)

    init {
        surfaceView.holder.addCallback(surfaceCallback)
    }
}

class SurfaceCallback(val host: SurfaceViewHost) : SurfaceHolder.Callback {
    var skipNext = false
    var request: SurfaceListener? = null
    var callback: Releasable? = null
    var targetSize: Size? = null
    var surfaceProvided = false
    private var currentSize: Size? = null

    fun clearPrevious() {
        // A surface that was already provided is released through callback. A request that never
        // got one is declined instead; the two never both happen.
        if (surfaceProvided) {
            callback?.release()
        } else {
            request?.declineSurface()
        }
        // Fields are reset only after notifying, so the next request starts with surfaceProvided
        // false.
        request?.completer?.set(null)
        request = null
        callback = null
        targetSize = null
        surfaceProvided = false
    }

    /**
     * For example, with a target of 1920×1080, a change to 1280×720 returns false. A later change
     * to 1920×1080 provides the surface and returns true. Further calls return false until
     * clearPrevious runs.
     */
    fun tryToComplete(): Boolean {
        val r = request
        val surface = host.surfaceView.holder.surface
        if (r == null || surface == null || surfaceProvided || currentSize == null || currentSize != targetSize) return false
        r.provideSurface(surface)
        surfaceProvided = true
        return true
    }

    override fun surfaceCreated(holder: SurfaceHolder) {}

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        currentSize = Size(width, height)
        tryToComplete()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        clearPrevious()
        currentSize = null
    }
}
