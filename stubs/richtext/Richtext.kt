// Stand-in for Compose's annotated string.
package richtext

data class StyledText(val text: String) {
    override fun toString() = text
}
