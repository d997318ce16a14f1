// Stand-in for concurrent-futures' resolver, completer and settable future.
package futures

import java.util.concurrent.CompletableFuture

class SettableFuture<V> : CompletableFuture<V>()

class Completer {
    @JvmField val future = SettableFuture<Any?>()

    fun set(value: Any?) = future.complete(value)

    fun setException(t: Throwable) = future.completeExceptionally(t)

    fun setCancelled() = future.cancel(false)
}

interface Resolver {
    fun asListenableFuture(completer: Completer): Any
}
