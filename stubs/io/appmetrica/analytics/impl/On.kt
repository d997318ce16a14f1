// Stand-in for a merged SDK runnable; kind 24 publishes a new audio session id on the holder.
package io.appmetrica.analytics.impl

import shared.ValueHolder

class On(private val kind: Int, private val holder: ValueHolder, private val value: Int?) : Runnable {
    override fun run() {
        if (kind == 24) holder.third = value
    }
}
