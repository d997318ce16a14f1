// Stand-in for the AppLovin SDK image helper: the member the app's deferred call forwards to.
package com.applovin.impl.sdk.utils

import adsdk.SdkCalls
import android.net.Uri
import android.widget.ImageView
import com.applovin.impl.sdk.j

object ImageViewUtils {
    fun d(sdk: j, url: String, v: ImageView, uri: Uri) = SdkCalls.add("ImageViewUtils.d", sdk, url, v, uri)
}
