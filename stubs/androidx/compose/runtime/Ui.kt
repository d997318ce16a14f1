// Stand-in for the Compose Recomposer's shutdown state and a runtime observer (obfuscated names).
package androidx.compose.runtime

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

enum class l0_2 { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }

class RecomposerState(initial: l0_2) {
    val flow = MutableStateFlow(initial)

    fun updateState(expected: Any?, new: Any) = if (expected == null) {
        flow.value = new as l0_2
        true
    } else flow.compareAndSet(expected as l0_2, new as l0_2)
}

class Recomposer {
    val b = Any()
    var c: Job? = null
    val t = RecomposerState(l0_2.Inactive)
    var q: Any? = null
    var d: Throwable? = null

    companion object {
        val x = Any()
    }
}

class t_2(private val observer: (Any?) -> Unit) {
    fun x(value: Any?) = observer(value)
}
