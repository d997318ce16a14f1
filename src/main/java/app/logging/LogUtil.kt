/*
 * Writes msg under tag at the given priority level through Log.println.
 */
package app.logging

import android.util.Log

object LogUtil {
    fun log(level: Int, tag: String, msg: String) = Log.println(level, tag, msg)
}
