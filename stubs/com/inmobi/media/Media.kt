// Stand-in for the InMobi SDK internals: the members the app's deferred calls forward to.
package com.inmobi.media

import adsdk.SdkCalls
import android.content.Context
import com.inmobi.commons.core.configs.AdConfig
import org.json.JSONObject

class C7_2 {
    companion object {
        fun a(s: String, c: C7_2, j: JSONObject, s2: String) = SdkCalls.add("C7_2.a", s, c, j, s2)
    }
}

object Mc {
    fun b(h: h_2, c: AdConfig, n: Nc, n4: N4_2) = SdkCalls.add("Mc.b", h, c, n, n4)
}

class h_2

class Nc

class N4_2

class f6_2

class m6_2 {
    companion object {
        fun a(m: m6_2, c: Context, s: String, f: f6_2) = SdkCalls.add("m6_2.a", m, c, s, f)
    }
}
