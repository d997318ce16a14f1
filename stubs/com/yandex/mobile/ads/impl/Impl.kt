// Stand-in for the Yandex ads SDK internals: the members the app's deferred calls forward to.
package com.yandex.mobile.ads.impl

import adsdk.SdkCalls
import android.content.Context
import android.widget.ImageView
import app.imaging.ImageCallback
import kotlin.jvm.internal.z_2

/**
 * Each companion method here only adds its label and arguments to SdkCalls and loads nothing.
 */
class t00 {
    companion object {
        fun d(z: z_2, t: t00, s: String, v: ImageView) = SdkCalls.add("t00.d", z, t, s, v)
        fun c(z: z_2, t: t00, s: String, cb: ImageCallback) = SdkCalls.add("t00.c", z, t, s, cb)
    }
}

class xr0

class wg0

class vz0 {
    class a_2

    companion object {
        fun b(c: Context, x: xr0, a: a_2, v: vz0) = SdkCalls.add("vz0.b", c, x, a, v)
    }
}

class x11 {
    class a_2 {
        class a_3 {
            companion object {
                fun b(x: x11, a3: a_3, w: wg0, a2: a_2) = SdkCalls.add("x11.a_2.a_3.b", x, a3, w, a2)
            }
        }
    }
}
