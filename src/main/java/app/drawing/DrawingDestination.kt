/*
 * Ties one navigation destination to either the camera drawing screen or the phone drawing screen,
 * picked by `variant`. Variant 0 is the camera screen and any other value is the phone screen.
 * `viewModel()` obtains the matching view model through Koin, and `Content` casts the screen it
 * receives back to that type. The two shared instances are CAMERA and PHONE.
 */
package app.drawing

import androidx.compose.runtime.Composable
import app.navigation.Destination
import app.navigation.Screen
import app.routing.NavigationController
import app.routing.NavigationGraph
import app.screens.bind
import app.screens.cameraScreen
import app.screens.phoneScreen
import org.koin.androidx.compose.koinViewModel

class DrawingDestination(val variant: Int) : Destination {
    override val route: String
        get() = when (variant) {
            // Only 0 gives the camera route, so a variant of 2 or -1 routes and renders exactly
            // like PHONE.
            0 -> "drawingCamera/"
            else -> "drawingPhone/"
        }

    override val keepAlive: Boolean
        get() = true

    override fun bindExtras(graph: NavigationGraph, controller: NavigationController) {
        when (variant) {
            0 -> bind(this, graph, controller)
            else -> bind(this, graph, controller)
        }
    }

    @Composable
    public override fun viewModel(): Screen = when (variant) {
        0 -> koinViewModel<DrawingViewModel>()
        else -> koinViewModel<PhoneDrawingViewModel>()
    }

    @Composable
    public override fun Content(screen: Screen) {
        when (variant) {
            // The cast requires `screen` to come from `viewModel()` on the same variant; a
            // PhoneDrawingViewModel passed to variant 0 throws ClassCastException.
            0 -> CameraContent(screen as DrawingViewModel)
            else -> PhoneContent(screen as PhoneDrawingViewModel)
        }
    }

    @Composable
    fun CameraContent(viewModel: DrawingViewModel) {
        cameraScreen(viewModel)
    }

    @Composable
    fun PhoneContent(viewModel: PhoneDrawingViewModel) {
        phoneScreen(viewModel)
    }

    companion object {
        /**
         * Exposed as plain static fields so Java callers can read them without going through the
         * companion.
         */
        @JvmField
        val CAMERA: DrawingDestination = DrawingDestination(0)

        @JvmField
        val PHONE: DrawingDestination = DrawingDestination(1)
    }
}
