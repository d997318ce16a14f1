// Stand-in for the InMobi ads SDK: a bid's metadata and a request status.
package com.inmobi.ads

import org.json.JSONObject

class AdMetaInfo(val bid: Double, val bidInfo: JSONObject)

class InMobiAdRequestStatus(val code: Int, val message: String?)
