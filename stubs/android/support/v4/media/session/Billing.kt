// Stand-in for the billing helper: the app context, the pending callbacks and the subscription state (unpaid unless a test sets it).
package android.support.v4.media.session

import android.content.Context
import app.billing.SubscriptionStatus
import callbacks.UpdateHandler

object c_2 {
    lateinit var c: Context
    var d: UpdateHandler? = null
    var b: Any? = null
    var status = SubscriptionStatus.NOT_SUBSCRIBED

    fun y(): SubscriptionStatus = status

    fun o() {}
}
