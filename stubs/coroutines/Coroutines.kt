// Stand-in for kotlinx Job/Deferred handles, handed on to kotlinx-coroutines.
package coroutines

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * Both wrappers only pass calls to the wrapped kotlinx handle.
 */
open class CompletableTask(@JvmField val job: Job) {
    fun onCompletion(handler: (Throwable?) -> Unit) = job.invokeOnCompletion(handler)
}

class DeferredTask(private val deferred: Deferred<Any?>) : CompletableTask(deferred) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getCompleted() = deferred.getCompleted()
}
