// Stand-in for the AppLovin SDK network internals: the members the app's deferred calls forward to.
package com.applovin.impl.sdk.network

import adsdk.SdkCalls
import com.applovin.sdk.AppLovinPostbackListener

class e_2

class d_2

class b_2 {
    companion object {
        fun e(t: b_2, r: d_2?, l: AppLovinPostbackListener?) = SdkCalls.add("network.b_2.e", t, r, l)
    }
}
