/*
 * Helpers shared by the MainActivity tests. launch starts the activity with a picture uri and an
 * optional route, keeps its controller for closeAll and settles it. views, picture, words and
 * click read and drive the children of the composer root.
 */
package obdabex.appssketch.drawing

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

// A w x h PNG written by the JDK, so the picture is a real file whatever Robolectric's graphics mode.
fun png(w: Int = 4, h: Int = 3): Uri = Uri.fromFile(File.createTempFile("pic", ".png").also {
    ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, 0x336699) }, "png", it)
})

/**
 * The list is shared across tests, so each test must end with closeAll.
 */
val launched = ArrayList<ActivityController<MainActivity>>()

fun launch(uri: Uri?, route: String? = null): MainActivity {
    // A null route extra leaves the choice of start screen to the activity.
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setData(uri).putExtra("route", route)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also(launched::add).get().settle()
}

// Ends the started activities, so no composer outlives its test.
fun closeAll() {
    launched.forEach { it.destroy() }
    launched.clear()
}

// Waits for the loads of every view model, then lets the composer redraw.
fun MainActivity.settle() = apply {
    runBlocking { viewModelStore.map.values.forEach { vm -> vm.viewModelScope.coroutineContext.job.children.forEach { it.join() } } }
    shadowOf(Looper.getMainLooper()).idle()
}

val MainActivity.views get() = (0 until composer.root.childCount).map { composer.root.getChildAt(it) }
/**
 * single throws unless the screen shows exactly one ImageView.
 */
val MainActivity.picture get() = views.filterIsInstance<ImageView>().single()
val MainActivity.words get() = views.filterIsInstance<Button>().map { it.text.toString() }
/**
 * single throws unless exactly one button has the text; settling afterwards makes the click's
 * effects visible.
 */
fun MainActivity.click(word: String) = apply { views.filterIsInstance<Button>().single { it.text == word }.performClick() }.settle()
