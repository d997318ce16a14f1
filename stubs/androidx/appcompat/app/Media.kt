// Stand-in for the CAS helper kept under an appcompat name: billing prefs and Mintegral error decoding.
package androidx.appcompat.app

import android.content.SharedPreferences

object a_2 {
    @JvmField var b: SharedPreferences? = null

    @JvmStatic fun d(msg: String?) = Pair(if (msg?.contains("no fill", true) == true) 3 else 0, msg ?: "Unknown error")
}
