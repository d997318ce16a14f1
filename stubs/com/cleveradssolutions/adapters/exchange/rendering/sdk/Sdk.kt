// Stand-in for the CAS exchange rendering SDK holder: the SEI outputs and the request-parameter call.
package com.cleveradssolutions.adapters.exchange.rendering.sdk

import adsdk.SdkCalls
import app.worker.RequestParams
import sei.TrackOutput

class b_2 {
    var d: Array<TrackOutput> = arrayOf()

    fun h(p: RequestParams?, e: MutableMap.MutableEntry<String, String>?) = SdkCalls.add("sdk.b_2.h", this, p, e)
}
