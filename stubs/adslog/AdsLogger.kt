// Stand-in for the CAS logger.
package adslog

import android.util.Log

object AdsLogger {
    fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }
}
