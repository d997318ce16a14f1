/*
 * Sets up navigation before the first composition. It registers the home and drawing routes,
 * builds a composer whose content runs the action for the current route, and navigates to the
 * requested start route. Teardown disposes the composer before clearing the view models.
 */
package obdabex.appssketch.drawing

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.drawing.DrawingDestination
import app.routing.NavigationController
import app.routing.NavigationGraph

// The start: the picture from the intent's data, the route from its "route" extra (camera by default).
class MainActivity : Activity(), ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()
    val graph = NavigationGraph()
    val controller = NavigationController()
    lateinit var composer: Composer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.uri = intent.data
        graph.routes["home/"] = {}
        DrawingDestination.CAMERA.bindExtras(graph, controller)
        DrawingDestination.PHONE.bindExtras(graph, controller)
        // A route with no registered action draws nothing, because the lookup returns null.
        composer = Composer(this) { graph.routes[controller.route.value]?.invoke() }
        setContentView(composer.root)
        // Navigating before compose makes the very first composition draw the chosen route instead
        // of home/.
        controller.navigate(intent.getStringExtra("route") ?: DrawingDestination.CAMERA.route, true)
        composer.compose()
    }

    override fun onDestroy() {
        composer.dispose()
        viewModelStore.clear()
        super.onDestroy()
    }
}
