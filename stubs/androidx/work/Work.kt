// Stand-in for WorkManager's job-to-future bridge and its settable future.
package androidx.work

import java.util.concurrent.CompletableFuture

class SettableFuture<V> : CompletableFuture<V>() {
    fun setException(error: Throwable) = completeExceptionally(error)
}

class JobListenableFuture(val underlying: SettableFuture<Any?>)
