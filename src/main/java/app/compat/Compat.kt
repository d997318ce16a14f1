/*
 * Thin wrappers: one makes a new named surface sync group on every call, and the other applies a
 * transaction on the next draw.
 */
package app.compat

import android.view.AttachedSurfaceControl
import android.view.SurfaceControl
import android.window.SurfaceSyncGroup

object SyncGroupCompat {
    fun newSyncGroup() = SurfaceSyncGroup("SurfaceSyncHelper")
}

object SurfaceControlCompat {
    fun applyOnDraw(control: AttachedSurfaceControl, t: SurfaceControl.Transaction) = control.applyTransactionOnDraw(t)
}
