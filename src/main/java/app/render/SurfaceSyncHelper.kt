/*
 * Holds one optional sync group, which is null until a caller assigns it.
 */
package app.render

import android.window.SurfaceSyncGroup

class SurfaceSyncHelper {
    var syncGroup: SurfaceSyncGroup? = null
}
