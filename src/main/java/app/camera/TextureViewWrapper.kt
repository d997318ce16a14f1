/*
 * Holds three optional listener slots. Each is null until a caller assigns it, and nothing here
 * invokes them.
 */
package app.camera

import app.dispatch.SurfaceListener
import app.observe.Releasable
import app.surface.SurfaceStateListener

class TextureViewWrapper {
    var releasable: Releasable? = null
    var surfaceStateListener: SurfaceStateListener? = null
    var surfaceListener: SurfaceListener? = null
}
