// Stand-in for the Compose Recomposer's shutdown state and a runtime observer (obfuscated name).
package androidx.compose.runtime

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds only the Recomposer's fields; unlike Compose's, nothing here recomposes or moves the state
 * on its own.
 */
class RecomposerState(initial: Recomposer.State) {
    val flow = MutableStateFlow(initial)

    fun updateState(expected: Any?, new: Any) = if (expected == null) {
        flow.value = new as Recomposer.State
        true
    } else flow.compareAndSet(expected as Recomposer.State, new as Recomposer.State)
}

class Recomposer {
    enum class State { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }

    val stateLock = Any()
    var runnerJob: Job? = null
    val _state = RecomposerState(State.Inactive)
    var workContinuation: Any? = null
    var closeCause: Throwable? = null

    companion object {
        val x = Any()
    }
}

class t_2(private val observer: (Any?) -> Unit) {
    fun x(value: Any?) = observer(value)
}
