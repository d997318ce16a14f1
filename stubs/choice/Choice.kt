// Stand-in for a choice list item.
package choice

class ChoiceItem(private val value: Any?) {
    fun resolveValue(): Any? = value
}
