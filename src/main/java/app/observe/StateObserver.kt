/*
 * A member-less marker interface and a single-method release callback that a lambda can implement.
 */
package app.observe

interface StateObserver

fun interface Releasable {
    fun release()
}
