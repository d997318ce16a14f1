// Stand-in for ExoPlayer 2's util package: listener events and sets, clamping.
package exoutil

interface LegacyEvent<T> {
    fun invoke(listener: T)
}

object MathUtil {
    fun clamp(value: Long, min: Long, max: Long) = maxOf(min, minOf(value, max))
}

class ListenerSet {
    @JvmField val listeners = ArrayList<Any>()

    fun send(event: (Any) -> Unit) = listeners.forEach(event)

    fun release() = listeners.clear()
}
