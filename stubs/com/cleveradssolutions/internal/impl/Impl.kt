// Stand-in for the CAS mediation manager and its builder.
package com.cleveradssolutions.internal.impl

import ads.InitResult
import ads.SettingsProvider
import com.cleveradssolutions.internal.services.l_2
import startup.InitListener
import java.lang.ref.WeakReference

/**
 * Building a g_2 only registers it weakly in l_2.v under builder.c.
 */
class e_2 {
    var a: l_2? = null
    var b: InitListener? = null
    var c: String = ""
    var d: Int = 0
    var f: SettingsProvider? = null
}

class InitListeners {
    val listeners = ArrayList<InitListener>()

    fun e(listener: InitListener) {
        listeners.add(listener)
    }
}

class g_2(val builder: e_2) : InitResult {
    var g = false
    val i = InitListeners()

    init {
        l_2.v[builder.c] = WeakReference(this)
    }

    fun h() = this
}
