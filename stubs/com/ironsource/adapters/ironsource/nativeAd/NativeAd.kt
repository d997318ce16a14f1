// Stand-in for the ironSource native-ad adapter: the member the app's deferred call forwards to.
package com.ironsource.adapters.ironsource.nativeAd

import adsdk.SdkCalls
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import org.json.JSONObject

class IronSourceNativeAdAdapter {
    companion object {
        fun a(ad: IronSourceNativeAdAdapter, j: JSONObject, l: NativeAdSmashListener, s: String) =
            SdkCalls.add("IronSourceNativeAdAdapter.a", ad, j, l, s)
    }
}
