// Stand-in for media3's util package: listener events, byte buffer, platform level, handler queue.
package mediautil

import android.os.Build
import android.os.Handler
import android.os.Looper

interface ListenerEvent<T> {
    fun invoke(listener: T)
}

class ParsableBytes(@JvmField val data: ByteArray)

object Platform {
    @JvmField val sdkLevel = Build.VERSION.SDK_INT
}

class EventQueue(looper: Looper) {
    private val handler = Handler(looper)

    fun post(r: Runnable) = handler.post(r)
}
