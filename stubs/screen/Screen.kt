// Stand-in for a screen controller and a screen callback.
package screen

class ScreenController(private val onReload: () -> Unit) {
    fun reload() = onReload()
}

class ScreenCallback(private val action: () -> Unit) {
    operator fun invoke() = action()
}
