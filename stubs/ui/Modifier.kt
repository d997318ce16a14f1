// Stand-in for Compose's ui.Modifier: the empty modifier.
package ui

interface Modifier {
    companion object : Modifier
}
