// Stand-in for the Chartboost SDK internals: the members the app's deferred calls forward to.
package com.chartboost.sdk.impl

import adsdk.SdkCalls
import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.callbacks.StartCallback

class c_2 {
    companion object {
        fun a(ad: Ad, c: c_2, s1: String, s2: String) = SdkCalls.add("c_2.a", ad, c, s1, s2)
    }
}

class u2_2 {
    companion object {
        fun a(u: u2_2, s1: String, s2: String, cb: StartCallback) = SdkCalls.add("u2_2.a", u, s1, s2, cb)
    }
}
