// Stand-in for the RateMyApp library: a plain "rate this app" dialog.
package rate.my.app

import android.app.Activity
import android.app.AlertDialog

object RateMyApp {
    @JvmStatic
    fun showDialog(activity: Activity, cancelable: Boolean, listener: Any?) {
        AlertDialog.Builder(activity).setMessage("Rate this app").setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok, null).show()
    }
}
