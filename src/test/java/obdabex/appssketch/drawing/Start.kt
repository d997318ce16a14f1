/*
 * Launches MainActivity once with the image named by the image property, or a generated 64 by 48
 * PNG, on the route named by the route property. It prints the route, the button labels and the
 * picture size, then closes the activity.
 */
package obdabex.appssketch.drawing

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

// mvn -B test -Dtest=Start -Dimage=picture.png -Droute=drawingPhone/ starts MainActivity and prints what it shows.
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val uri = System.getProperty("image")?.let { Uri.fromFile(File(it).absoluteFile) } ?: png(64, 48)
        val a = launch(uri, System.getProperty("route"))
        val bitmap = (a.picture.drawable as BitmapDrawable).bitmap
        println("route: ${a.controller.route.value}")
        println("buttons: ${a.words.joinToString(", ")}")
        println("picture: ${bitmap.width} x ${bitmap.height}")
        // The class has no @After, so the activity is closed here by hand.
        closeAll()
    }
}
