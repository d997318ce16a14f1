// Stand-in for the AppLovin SDK internals: the members the app's deferred calls forward to.
package com.applovin.impl

import adsdk.SdkCalls
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.callbacks.LoadCallback
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.adview.a_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinPostbackListener
import java.util.concurrent.Executor
import org.json.JSONObject

/**
 * Each companion method here only adds its label and arguments to SdkCalls; unlike the AppLovin
 * SDK, no ad, network or view work runs.
 */
class b1_2 {
    companion object {
        fun a(t: b1_2, ad: com.applovin.impl.sdk.ad.b_2?, cb: LoadCallback?) = SdkCalls.add("b1_2.a", t, ad, cb)
        fun b(t: b1_2, l: List<*>?, cb: LoadCallback?) = SdkCalls.add("b1_2.b", t, l, cb)
        fun c(t: b1_2, v: a_2, a: Activity, s: String) = SdkCalls.add("b1_2.c", t, v, a, s)
    }
}

class b8 {
    companion object {
        fun e(t: b8, r: com.applovin.impl.sdk.network.e_2?, l: AppLovinPostbackListener?) = SdkCalls.add("b8.e", t, r, l)
    }
}

class g5 {
    companion object {
        fun e(t: g5, a: u4_2?, b: t4_2.a_2?) = SdkCalls.add("g5.e", t, a, b)
    }
}

class u4_2

class t4_2 {
    class a_2
}

class j4_2 {
    class b_2

    companion object {
        fun d(t: j4_2, e: Executor?, b: b_2?) = SdkCalls.add("j4_2.d", t, e, b)
    }
}

object l2_2 {
    fun B(l: MaxAdReviewListener?, s: String?, ad: MaxAd?) = SdkCalls.add("l2_2.B", l, s, ad)

    fun r(l: AppLovinAdViewEventListener, ad: AppLovinAd, v: AppLovinAdView, c: AppLovinAdViewDisplayErrorCode) =
        SdkCalls.add("l2_2.r", l, ad, v, c)
}

class r0_2

class v0_2 {
    companion object {
        fun b(t: v0_2, r: r0_2?, a: Activity?) = SdkCalls.add("v0_2.b", t, r, a)
    }
}

class v3_2 {
    companion object {
        fun b(t: v3_2, v: View?, l: List<*>?) = SdkCalls.add("v3_2.b", t, v, l)
        fun c(t: v3_2, s: String?, r: Runnable?) = SdkCalls.add("v3_2.c", t, s, r)
    }
}

class y1_2

class z1_2 {
    companion object {
        fun a(t: z1_2, s: String, y: y1_2, j: JSONObject) = SdkCalls.add("z1_2.a", t, s, y, j)
        fun b(t: z1_2, y: y1_2?, l: List<*>?) = SdkCalls.add("z1_2.b", t, y, l)
    }
}

class h2_2 {
    companion object {
        fun c(v: h2_2, c: Context, o: AppLovinFullscreenAdViewObserver, g: ViewGroup) = SdkCalls.add("h2_2.c", v, c, o, g)
    }
}

class f_2 {
    class b_2

    companion object {
        fun a(t: f_2, b: b_2, s1: String, s2: String) = SdkCalls.add("f_2.a", t, b, s1, s2)
    }
}
