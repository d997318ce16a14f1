/*
 * Launches the billing activity and checks the paywall dialog it shows. The dialog is
 * non-cancelable, has three benefit rows and a subscribe button in a set colour, and runs a
 * countdown timer driven by main looper messages. Cancel dismisses the dialog and finishes the
 * activity.
 */
package app.purchase

import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.sdk.billinglibrary.BillingActivity
import obdabex.appssketch.drawing.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SubscriptionDialogTest {
    @Test
    fun billingActivityShowsPaywall() {
        val activity = Robolectric.buildActivity(BillingActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as SubscriptionDialog
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        val rows = dialog.findViewById<ViewGroup>(R.id.purchase_benefit_layout)
        val texts = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.benefit_text).text.toString() }
        // Rows appear in this order, one per benefit string.
        assertEquals(listOf(R.string.benefit_ads, R.string.benefit_invert, R.string.benefit_sketch).map(activity::getString), texts)
        assertEquals(0xFFB00020.toInt(), dialog.findViewById<Button>(R.id.purchase_subscribe).currentTextColor)

        val timer = dialog.findViewById<TextView>(R.id.purchase_timer)
        val looper = shadowOf(Looper.getMainLooper())
        // The timer starts from 24 hours and shows one second less after each second of looper
        // time.
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("23:59:59", timer.text.toString())
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals("23:59:57", timer.text.toString())
        // A shorter interval runs the countdown down to zero within three seconds, and it does not
        // go below 00:00:00.
        dialog.intervalSeconds = 1
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals("00:00:00", timer.text.toString())

        dialog.intervalSeconds = 100
        dialog.findViewById<Button>(R.id.purchase_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
        // After cancel, later ticks leave the text at 00:00:00.
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals("00:00:00", timer.text.toString())
    }
}
