// Stand-in for a logged parameter set: its values as text.
package params

class ParameterSet(private vararg val values: Any?) {
    override fun toString() = values.contentToString()
}
