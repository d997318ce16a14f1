// Stand-in for the Mintegral bidding SDK: a bid response and its loss code.
package com.mbridge.msdk.mbbid.out

import adsdk.SdkCalls
import android.content.Context

class BidResponsed(val price: String, val bidToken: String?, val bidId: String = "", val cur: String = "") {
    fun sendLossNotice(context: Context?, code: BidLossCode) = SdkCalls.add("sendLossNotice", context, code)
}

data class BidLossCode(val reason: String) {
    companion object {
        fun bidPriceNotHighest() = BidLossCode("bidPriceNotHighest")
    }
}
