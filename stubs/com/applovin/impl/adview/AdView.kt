// Stand-in for the AppLovin ad-view internals: the members the app's deferred calls forward to.
package com.applovin.impl.adview

import adsdk.SdkCalls

class a_2 {
    companion object {
        fun m(t: a_2, a: String?, b: String?) = SdkCalls.add("a_2.m", t, a, b)
    }
}
