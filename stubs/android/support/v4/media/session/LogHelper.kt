// Stand-in for the CAS log helper kept under a media-session name: logs a failure as an error.
package android.support.v4.media.session

import android.util.Log

object a_2 {
    @JvmStatic fun u(t: Throwable, sb: StringBuilder, tag: String) {
        Log.e(tag, sb.append(t).toString())
    }
}
