/*
 * Makes a new, empty surface transaction on every call.
 */
package app.graphics

import android.view.SurfaceControl

object TransactionFactory {
    fun create() = SurfaceControl.Transaction()
}
