// Stand-in for the Vungle SDK internals: the member the app's deferred call forwards to.
package com.vungle.ads.internal

import adsdk.SdkCalls
import android.content.Context
import app.ads.AdCallback

class p_2 {
    companion object {
        fun a(c: Context, s: String, p: p_2, cb: AdCallback) = SdkCalls.add("p_2.a", c, s, p, cb)
    }
}
