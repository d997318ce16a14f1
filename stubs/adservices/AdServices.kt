// Stand-in for the CAS network adapters lookup.
package adservices

import android.content.Context

class AdAdapter(val network: String) {
    fun initMainFromSecondProcess(context: Context) {}
}

object AdServices {
    fun adapter(network: String) = AdAdapter(network)
}
