/*
 * Routes map names to draw actions. navigate sets the observable route and ignores its clear flag.
 */
package app.routing

import androidx.compose.runtime.mutableStateOf

class NavigationGraph {
    val routes = HashMap<String, () -> Unit>()
}

class NavigationController {
    val route = mutableStateOf("home/")

    fun navigate(route: String, clear: Boolean) {
        this.route.value = route
    }
}
