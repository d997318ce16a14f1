// Stand-in for value and computed nodes.
package nodes

class ValueNode(val value: Any?)

class ComputedNode(private val block: () -> Any?) {
    fun compute(): Any? = block()
}
