// Stand-in for the ironSource SDK internals: the member the app's deferred call forwards to.
package com.ironsource

import adsdk.SdkCalls
import android.content.Context

class qr

class rr

object xr {
    fun h(c: Context, q: qr, r: rr, c2: Context) = SdkCalls.add("xr.h", c, q, r, c2)
}
