// Stand-in for the ironSource LevelPlay native ad: the member the app's deferred call forwards to.
package com.ironsource.mediationsdk.ads.nativead

import adsdk.SdkCalls
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

class AdapterNativeAdData

class LevelPlayNativeAd {
    companion object {
        fun b(ad: LevelPlayNativeAd, d: AdapterNativeAdData, v: AdapterNativeAdViewBinder, i: AdInfo) =
            SdkCalls.add("LevelPlayNativeAd.b", ad, d, v, i)
    }
}
