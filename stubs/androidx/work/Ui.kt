// Stand-in for WorkManager's job-to-future bridge (obfuscated name) and its settable future.
package androidx.work

import java.util.concurrent.CompletableFuture

class SettableFuture<V> : CompletableFuture<V>() {
    fun setException(error: Throwable) = completeExceptionally(error)
}

class m_2(val b: SettableFuture<Any?>)
