// Stand-in for the CAS application holder.
package holder

import android.app.Application
import ads.InitResult

object AppHolder {
    lateinit var app: Application
    var initResult: InitResult? = null
}
