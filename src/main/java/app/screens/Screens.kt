/*
 * Wires destinations into the navigation graph and builds the phone screen from two shared pieces:
 * a remembered button and a remembered, transformable picture. Each build reads the current state
 * values and applies them to views that were created once, so recomposition updates those views
 * instead of recreating them.
 */
package app.screens

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.ColorMatrixColorFilter
import android.view.MotionEvent
import android.widget.Button
import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import app.drawing.LoadAppUriCoroutine
import app.drawing.OffsetAnimationHandler
import app.drawing.PhoneClickAction
import app.drawing.PhoneDrawingViewModel
import app.drawing.RecomposeHandler
import app.navigation.Destination
import app.routing.NavigationController
import app.routing.NavigationGraph
import geometry.Offset
import kotlinx.coroutines.launch
import obdabex.appssketch.drawing.R
import ui.Modifier

/**
 * Each time the registered action runs, it asks the destination for its Screen again and sets the
 * controller before drawing, so the Screen always navigates through this controller.
 */
fun bind(destination: Destination, graph: NavigationGraph, controller: NavigationController) {
    graph.routes[destination.route] = {
        val screen = destination.viewModel()
        screen.controller = controller
        destination.Content(screen)
    }
}

@Composable
fun phoneScreen(viewModel: PhoneDrawingViewModel) {
    val composer = Composer.current!!
    val activity = composer.activity
    val scale = composer.remember("phone.scale") { mutableFloatStateOf(1f) }
    val rotation = composer.remember("phone.rotation") { mutableFloatStateOf(0f) }
    val offset = composer.remember("phone.offset") { mutableStateOf(Offset(0L)) }
    // The load coroutine starts only when this key is first remembered.
    composer.remember("phone.load") { composer.scope.launch(block = LoadAppUriCoroutine(viewModel, activity)) }
    // No colour matrix is passed, so the phone picture draws with its filter cleared.
    picture(composer, "phone", viewModel.bitmapState.value, null, scale, rotation, offset) {
        OffsetAnimationHandler(viewModel, scale, rotation, offset, 1)
    }
    toolbarButton(Modifier, 0, PhoneClickAction(viewModel, activity, 0), composer, 0, 0)
    toolbarButton(Modifier, 1, PhoneClickAction(viewModel, activity, 1), composer, 0, 0)
}

// The toolbar button `index`: its word from strings.xml, `onClick` on a tap; RecomposeHandler redraws it.
fun toolbarButton(modifier: Modifier, index: Int, onClick: Function0<*>, composer: Composer, changed: Int, defaults: Int) {
    val button = composer.remember("button$index") { Button(composer.activity) }
    // index must lie inside the toolbar_words array, or the lookup throws
    // ArrayIndexOutOfBoundsException.
    button.text = composer.activity.resources.getStringArray(R.array.toolbar_words)[index]
    // The listener is replaced on every call, so a tap always runs the most recent onClick.
    button.setOnClickListener { onClick.invoke() }
    composer.add(button)
    composer.updateScope(RecomposeHandler(modifier, index, onClick, changed, defaults))
}

// The picture through the colour matrix and the transform; a drag on it goes to the gesture handler.
@SuppressLint("ClickableViewAccessibility")
fun picture(
    composer: Composer, key: String, bitmap: Bitmap, matrix: List<Float>?,
    scale: MutableFloatState, rotation: MutableFloatState, offset: MutableState<Offset>, gesture: () -> OffsetAnimationHandler
) {
    val view = composer.remember("$key.picture") {
        // The gesture handler is created once, together with the view, and is kept for the view's
        // lifetime.
        val handler = gesture()
        var x = 0f
        var y = 0f
        ImageView(composer.activity).apply {
            // x and y hold the previous raw position. For example, a down at (100, 200) followed
            // by a move to (110, 195) reports a delta of (10, −5). Returning true consumes every
            // touch.
            setOnTouchListener { _, e ->
                if (e.actionMasked == MotionEvent.ACTION_MOVE) handler.invoke(1f, Offset(e.rawX - x, e.rawY - y), 0f)
                x = e.rawX
                y = e.rawY
                true
            }
        }
    }
    view.setImageBitmap(bitmap)
    // A null matrix clears any earlier filter. A non-null matrix must hold the 20 values of a 4×5
    // colour matrix.
    view.colorFilter = matrix?.let { ColorMatrixColorFilter(it.toFloatArray()) }
    // The same factor is applied to both axes, so the picture keeps its aspect ratio.
    view.scaleX = scale.floatValue
    view.scaleY = scale.floatValue
    view.rotation = rotation.floatValue
    view.translationX = offset.value.x
    view.translationY = offset.value.y
    composer.add(view)
}
