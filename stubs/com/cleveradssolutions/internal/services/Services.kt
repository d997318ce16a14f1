// Stand-in for the CAS service locator: debug switch, audience settings and the managers by id.
package com.cleveradssolutions.internal.services

import android.content.Context
import com.cleveradssolutions.internal.impl.g_2
import java.lang.ref.WeakReference

class AudienceSettings {
    var c = 0
}

class l_2(private val context: Context) {
    fun context() = context

    companion object {
        var m = false
        val e = AudienceSettings()
        val v = HashMap<String, WeakReference<g_2>>()

        fun a(app: Context) = l_2(app)
    }
}
