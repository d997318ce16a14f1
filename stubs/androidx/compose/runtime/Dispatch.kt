// Stand-in for a Compose runtime action.
package androidx.compose.runtime

class d0_2(private val action: Runnable) {
    fun invoke() = action.run()
}
