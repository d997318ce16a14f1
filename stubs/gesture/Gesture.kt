// Stand-in for Compose's click and gesture nodes.
package gesture

class ClickNode(val onClick: () -> Unit)

class GestureNode(val delegate: GestureDelegate)

class GestureDelegate(private val handler: (Int) -> Any?) {
    fun request(flags: Int): Any? = handler(flags)
}
