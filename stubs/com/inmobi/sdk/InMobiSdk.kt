// Stand-in for the InMobi SDK entry point: the init call the app's deferred call forwards to.
package com.inmobi.sdk

import adsdk.SdkCalls
import android.content.Context
import org.json.JSONObject

interface SdkInitializationListener

object InMobiSdk {
    fun a(c: Context, l: SdkInitializationListener, s: String, j: JSONObject) = SdkCalls.add("InMobiSdk.a", c, l, s, j)
}
