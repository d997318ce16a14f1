// Stand-in for view helpers: an activatable controller, a refresher and a view that invalidates.
package views

import android.content.Context
import android.view.View

class ViewController {
    @JvmField var active = true

    fun setActive(active: Boolean) {
        this.active = active
    }
}

class Refresher {
    @JvmField var refreshes = 0

    fun refresh() {
        refreshes++
    }
}

class InvalidatingView(context: Context) : View(context)
