// Stand-in for the CAS initialisation listener.
package startup

import android.util.Log

class InitListener {
    companion object {
        fun release(result: Any?) {
            Log.d("CAS.AI", "Already initialized: $result")
        }
    }
}
