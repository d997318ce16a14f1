// Stand-in for an AppLovin native-ad task: the step run on the UI thread before an MRAID expand.
package com.applovin.mediation.nativeAds

import adsdk.SdkCalls
import com.cleveradssolutions.adapters.exchange.rendering.views.webview.h_2

class a_2(private val view: h_2, private val url: String?) : Runnable {
    override fun run() = SdkCalls.add("nativeAds.a_2.run", view, url)
}
