/*
 * Runs MainActivity end to end under Robolectric: screen choice from the intent route, picture
 * loading, both toolbars, dragging, reset, the rating dialog and redrawing a button. Results are
 * read from the composer's views and from the two view models in the store. end tears everything
 * down so that no activity or status leaks into the next test.
 */
package obdabex.appssketch.drawing

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.support.v4.media.session.c_2
import android.view.MotionEvent
import android.widget.Button
import app.billing.SubscriptionStatus
import app.drawing.DrawingViewModel
import app.drawing.PhoneDrawingViewModel
import com.sdk.billinglibrary.BillingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * View models are looked up by their class name, which serves as the store key.
     */
    private val MainActivity.camera get() = viewModelStore.map[DrawingViewModel::class.java.name] as DrawingViewModel
    private val MainActivity.phone get() = viewModelStore.map[PhoneDrawingViewModel::class.java.name] as PhoneDrawingViewModel
    /**
     * The 4 by 5 identity color matrix, with 1 at positions 0, 6, 12 and 18.
     */
    private val identity = listOf(1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f)

    /**
     * A press at (0, 0) then a move to (dx, dy), so the picture should shift by exactly that
     * delta.
     */
    private fun MainActivity.drag(dx: Float, dy: Float) = apply {
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dx, dy, 0))
    }.settle()

    @After
    fun end() {
        closeAll()
        // A test may switch the status to SUBSCRIBED; resetting it keeps the next test
        // unsubscribed.
        c_2.status = SubscriptionStatus.NOT_SUBSCRIBED
    }

    @Test
    fun startsOnTheRouteItsIntentNames() {
        val uri = png()
        val camera = launch(uri)
        assertEquals(uri, App.uri)
        // With no route extra the activity opens the camera screen.
        assertEquals("drawingCamera/", camera.controller.route.value)
        assertEquals(setOf("home/", "drawingCamera/", "drawingPhone/"), camera.graph.routes.keys)
        assertEquals(listOf("Home", "Lock", "Draw", "Invert", "Toggle", "Sketch", "Reset"), camera.words)
        assertEquals(listOf("Home", "Lock"), launch(uri, "drawingPhone/").words)
    }

    @Test
    fun bothScreensLoadThePictureAndNoUriOrAMissingFileLoadsNothing() {
        // A failing load could surface as an uncaught exception, so the default handler collects
        // any such exception and the list must stay empty.
        val crashes = ArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        for (route in listOf("drawingCamera/", "drawingPhone/")) {
            val bitmap = (launch(png(4, 3), route).picture.drawable as BitmapDrawable).bitmap
            assertEquals(4 to 3, bitmap.width to bitmap.height)
            // A missing file yields a bitmap 1 pixel wide rather than a crash.
            assertEquals(1, (launch(Uri.fromFile(File("missing.png")), route).picture.drawable as BitmapDrawable).bitmap.width)
        }
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(4, launch(png()).camera.cachedBitmap!!.width)
        val none = launch(null).camera
        // No uri gives the same 1-pixel bitmap but no cachedBitmap.
        assertEquals(1, none.bitmapState.value.width)
        assertNull(none.cachedBitmap)
    }

    @Test
    fun cameraToolbarDoesNothingButUnlockWhileLocked() {
        val a = launch(png())
        val vm = a.camera
        val loaded = vm.bitmapState.value
        // While locked, only Lock acts: no flags are set, no activity starts and the bitmap stays
        // the same.
        a.click("Lock").click("Draw").click("Invert").click("Toggle").click("Sketch")
        assertTrue(vm.lockedState.value)
        assertFalse(vm.drawingFlag || vm.secondaryFlag.value)
        assertNull(shadowOf(a).nextStartedActivity)
        assertSame(loaded, vm.bitmapState.value)
        a.click("Lock").click("Draw").click("Toggle").click("Invert")
        // Once unlocked, Draw and Toggle set their flags, but Invert while unsubscribed starts
        // BillingActivity.
        assertTrue(vm.drawingFlag && vm.secondaryFlag.value)
        assertEquals(BillingActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        c_2.status = SubscriptionStatus.SUBSCRIBED
        a.click("Invert")
        // Once subscribed, Invert negates the first matrix entry: 1 becomes -1.
        assertEquals(-1f, vm.colorMatrix[0])
        a.click("Sketch")
        assertNotSame(loaded, vm.bitmapState.value)
        assertEquals(4, vm.bitmapState.value.width)
        // Home empties the composer root and clears drawingFlag.
        a.click("Home")
        assertEquals("home/", a.controller.route.value)
        assertTrue(a.views.isEmpty())
        assertFalse(vm.drawingFlag)
    }

    @Test
    fun resetRestoresTransformPictureAndMatrix() {
        val a = launch(png()).drag(5f, 7f).click("Sketch")
        val vm = a.camera
        // After a drag and Sketch, the shown bitmap differs from the cached one; Reset must undo
        // the drag, the bitmap change and the matrix.
        assertNotSame(vm.cachedBitmap, vm.bitmapState.value)
        a.click("Reset")
        assertEquals(0f to 0f, a.picture.translationX to a.picture.translationY)
        assertSame(vm.cachedBitmap, vm.bitmapState.value)
        assertEquals(identity, vm.colorMatrix)
    }

    @Test
    fun dragMovesThePictureUnlessLocked() {
        for (route in listOf("drawingCamera/", "drawingPhone/")) {
            val a = launch(png(), route).drag(5f, 7f)
            assertEquals(5f to 7f, a.picture.translationX to a.picture.translationY)
            a.click("Lock").drag(5f, 7f)
            // While locked, the second drag leaves translationX at 5 rather than 10.
            assertEquals(5f, a.picture.translationX)
        }
    }

    @Test
    fun phoneToolbarLocksAndGoesHome() {
        val a = launch(png(), "drawingPhone/").click("Lock")
        assertTrue(a.phone.lockedState.value)
        // The second Lock unlocks before Home, which opens the home route with no views.
        a.click("Lock").click("Home")
        assertFalse(a.phone.lockedState.value)
        assertEquals("home/", a.controller.route.value)
        assertTrue(a.views.isEmpty())
    }

    @Test
    fun ratingShowsOnTheFirstCountedClickThenEveryThird() {
        val a = launch(png())
        // Shown dialogs accumulate, so 1, 1, 1, 2 means a dialog on the first click and again on
        // the fourth.
        assertEquals(listOf(1, 1, 1, 2), (1..4).map { a.click("Draw"); ShadowDialog.getShownDialogs().size })
    }

    @Test
    fun restartRedrawsAToolbarButton() {
        val a = launch(png())
        // Index 2 is the Draw button; blanking it and rerunning scope 2 must restore both its text
        // and its click listener.
        val button = a.views.filterIsInstance<Button>()[2]
        button.text = ""
        button.setOnClickListener(null)
        a.composer.scopes[2].invoke(a.composer, 0)
        assertEquals("Draw", button.text)
        button.performClick()
        assertTrue(a.camera.drawingFlag)
    }
}
