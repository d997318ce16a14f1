/*
 * Builds the camera screen on each composition. The transform states and the load coroutine are
 * remembered under camera-prefixed keys, so they are created once and survive recomposition. The
 * picture and then seven buttons are then added in order.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import app.drawing.DrawingViewModel
import app.drawing.HomeClickAction
import app.drawing.OffsetAnimationHandler
import app.drawing.OpenAppCoroutine
import app.drawing.RateDialogAction
import geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.Modifier

// The camera drawing screen: the picture over the camera, its toolbar (kinds 0 to 5) and reset.
@Suppress("UNCHECKED_CAST")
@Composable
fun cameraScreen(viewModel: DrawingViewModel) {
    val composer = Composer.current!!
    val activity = composer.activity
    val scale = composer.remember("camera.scale") { mutableFloatStateOf(1f) }
    val rotation = composer.remember("camera.rotation") { mutableFloatStateOf(0f) }
    val offset = composer.remember("camera.offset") { mutableStateOf(Offset(0L)) }
    // Remembering the launch means the open-app coroutine starts only on the first composition,
    // not on every redraw.
    composer.remember("camera.load") {
        composer.scope.launch(block = OpenAppCoroutine(viewModel, activity, null) as suspend CoroutineScope.() -> Unit)
    }
    picture(composer, "camera", viewModel.bitmapState.value, viewModel.colorMatrix, scale, rotation, offset) {
        OffsetAnimationHandler(viewModel, scale, rotation, offset, 0)
    }
    // Kinds 0 to 5 share HomeClickAction. The seventh button, index 6, opens the rate dialog with
    // the transform states, so the toolbar word array needs at least seven entries.
    for (kind in 0..5) toolbarButton(Modifier, kind, HomeClickAction(viewModel, activity, kind), composer, 0, 0)
    toolbarButton(Modifier, 6, RateDialogAction(viewModel, activity, scale, rotation, offset), composer, 0, 0)
}
