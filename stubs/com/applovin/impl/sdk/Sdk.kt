// Stand-in for the AppLovin SDK core internals: the members the app's deferred calls forward to.
package com.applovin.impl.sdk

import adsdk.SdkCalls
import java.io.File

class j

class c_2 {
    class c_3

    class a_2

    companion object {
        fun b(t: c_2, f: File, c: c_3, a: a_2) = SdkCalls.add("sdk.c_2.b", t, f, c, a)
    }
}
