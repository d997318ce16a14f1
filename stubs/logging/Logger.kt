// Stand-in for the CAS error logger.
package logging

import android.util.Log

object Logger {
    fun logError(error: Throwable, message: String, cause: Throwable) {
        Log.e("CAS.AI", message + error, cause)
    }
}
