// Stand-in for the CAS InMobi adapter: the bidding agent's bid fields and result calls.
package com.cleveradssolutions.adapters.inmobi

import adsdk.SdkCalls
import app.purchase.AuctionBid
import com.inmobi.ads.InMobiAdRequestStatus

class f_2 {
    var r: String? = null
    var p: AuctionBid? = null

    fun onRequestSuccess() = SdkCalls.add("onRequestSuccess")

    fun onRequestFailed(message: String, code: Int, delay: Int) = SdkCalls.add("onRequestFailed", message, code, delay)
}

object h_2 {
    fun a(status: InMobiAdRequestStatus) = status.code
}
