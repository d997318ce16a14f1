// Stand-in for the billing library's paywall screen: it shows the app's subscription dialog.
package com.sdk.billinglibrary

import android.app.Activity
import android.os.Bundle
import app.purchase.SubscriptionDialog

open class BillingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SubscriptionDialog(this).show()
    }
}
