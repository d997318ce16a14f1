/*
 * Destination describes a route, how it registers extras, and how it makes and draws its Screen.
 * Screen exposes a controller slot. DefaultScreen forwards navigate to that controller and does
 * nothing while the controller is null.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.routing.NavigationController
import app.routing.NavigationGraph

interface Destination {
    val route: String
    val keepAlive: Boolean
    fun bindExtras(graph: NavigationGraph, controller: NavigationController)
    @Composable
    fun viewModel(): Screen
    @Composable
    fun Content(screen: Screen)
}

interface Screen {
    var controller: NavigationController?
    fun navigate(route: String, flag: Boolean)
}

class DefaultScreen : Screen {
    override var controller: NavigationController? = null

    override fun navigate(route: String, flag: Boolean) {
        controller?.navigate(route, flag)
    }
}
