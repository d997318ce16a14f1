// Stand-in for the AppLovin MAX ad internals: the members the app's deferred calls forward to.
package com.applovin.impl.mediation.ads

import adsdk.SdkCalls
import android.app.Activity
import android.content.Context
import com.applovin.impl.mediation.d_2
import com.applovin.mediation.MaxError

/**
 * Both companion methods only add their label and arguments to SdkCalls and run no mediation work.
 */
class a_2 {
    class a_3
}

class MaxAdViewImpl {
    companion object {
        fun b(t: MaxAdViewImpl, a: a_2.a_3?, b: d_2.b_2?) = SdkCalls.add("MaxAdViewImpl.b", t, a, b)
    }
}

class MaxFullscreenAdImpl {
    class b_2 {
        companion object {
            fun a(t: b_2, s: String?, e: MaxError?) = SdkCalls.add("MaxFullscreenAdImpl.b_2.a", t, s, e)
        }
    }

    companion object {
        fun j(t: MaxFullscreenAdImpl, a: Activity, c: Context, b: d_2.b_2) = SdkCalls.add("MaxFullscreenAdImpl.j", t, a, c, b)
        fun c(t: MaxFullscreenAdImpl, s1: String, s2: String, a: Activity) = SdkCalls.add("MaxFullscreenAdImpl.c", t, s1, s2, a)
    }
}
