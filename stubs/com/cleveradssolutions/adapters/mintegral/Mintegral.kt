// Stand-in for the CAS Mintegral adapter: the bidding agent's bid fields and result calls.
package com.cleveradssolutions.adapters.mintegral

import adsdk.SdkCalls
import android.content.Context
import app.purchase.AuctionBid
import com.mbridge.msdk.mbbid.out.BidResponsed

/**
 * The request result calls and n only add their arguments to SdkCalls.
 */
class d_2(val w: Context?) {
    val t = BidHandler()
    var p: AuctionBid? = null
    var v: BidResponsed? = null

    fun onRequestSuccess() = SdkCalls.add("onRequestSuccess")

    fun onRequestFailed(message: String, code: Int, delay: Int) = SdkCalls.add("onRequestFailed", message, code, delay)

    fun n(message: String) = SdkCalls.add("n", message)

    class BidHandler {
        var token: String? = null

        fun setBidToken(token: String) {
            this.token = token
        }
    }
}
