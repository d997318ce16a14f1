package app.routing

import androidx.compose.runtime.mutableStateOf

class NavigationGraph {
    val routes = HashMap<String, () -> Unit>()
}

class NavigationController {
    val backStack = ArrayList<String>()
    val route = mutableStateOf("home/")

    fun navigate(route: String, clear: Boolean) {
        if (clear) backStack.clear()
        backStack.add(route)
        this.route.value = route
    }
}
