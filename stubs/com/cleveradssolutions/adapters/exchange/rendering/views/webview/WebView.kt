// Stand-in for the CAS exchange ad web view.
package com.cleveradssolutions.adapters.exchange.rendering.views.webview

import android.content.Context
import android.view.View

class h_2(context: Context) : View(context)
