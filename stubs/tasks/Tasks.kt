// Stand-in for coroutines' pending action and job-completion handler.
package tasks

import coroutines.CompletableTask
import coroutines.DeferredTask
import futures.Completer
import java.util.concurrent.CancellationException

interface PendingAction {
    fun invoke(): Any?
}

// Kind 7 passes the job's outcome on to the completer.
class CompletionHandler(private val kind: Int, private val completer: Completer, private val job: CompletableTask) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (cause) {
            null -> completer.set((job as DeferredTask).getCompleted())
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(cause)
        }
    }
}
