// Stand-in for Compose's pointer-input node.
package input

class InputNode(private val onInvalidate: () -> Unit) {
    fun invalidate() = onInvalidate()
}
