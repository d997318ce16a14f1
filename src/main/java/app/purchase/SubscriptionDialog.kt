/*
 * Shows a non-cancelable subscription offer dialog over a billing activity, with benefit rows read
 * from the theme and a countdown timer. The constructor styles the window and the subscribe
 * button, makes cancel close both the dialog and the activity, and builds the benefit list. show
 * starts a one-second tick on the main-thread handler, and onStop clears it. intervalSeconds is
 * shared between ticks and is not reset, so a dialog shown again continues from the remaining
 * time.
 */
package app.purchase

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.sdk.billinglibrary.BillingActivity
import java.util.Locale
import obdabex.appssketch.drawing.R

class SubscriptionDialog(activity: BillingActivity) : Dialog(activity) {

    val handler = Handler(Looper.getMainLooper())
    /**
     * 86400 seconds, one day; the first tick displays 23:59:59.
     */
    var intervalSeconds = 60 * 60 * 24
    val resources: Resources = activity.resources

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_subscription)
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val typedValue = TypedValue()
        // Tints the subscribe button only when the theme defines colorError; otherwise it keeps
        // its layout color.
        if (activity.theme.resolveAttribute(R.attr.colorError, typedValue, true)) {
            val color = typedValue.data
            findViewById<AppCompatButton>(R.id.purchase_subscribe).setTextColor(color)
        }

        // Cancelling closes the dialog and also finishes the host activity.
        findViewById<View>(R.id.purchase_cancel).setOnClickListener {
            dismiss()
            activity.finish()
        }

        val attrs = intArrayOf(R.attr.specialDialogBenefits)
        val ta = context.obtainStyledAttributes(attrs)
        val benefitsId = ta.getResourceId(0, 0)
        ta.recycle()
        // Zero means the theme sets no benefits list; then no benefit rows are added.
        if (benefitsId != 0) {

        val benefits = context.resources.obtainTypedArray(benefitsId)
        val parentBenefits = findViewById<ViewGroup>(R.id.purchase_benefit_layout)

        for (i in 0 until benefits.length()) {
            // Each outer entry points to an inner typed array: index 0 is a text resource, 1 an
            // icon drawable, 2 a title flag; entries flagged as titles get no row.
            val item = context.resources.obtainTypedArray(benefits.getResourceId(i, 0))
            val textId = item.getResourceId(0, 0)
            val text = context.getString(textId)
            val icon = item.getDrawable(1)
            val isTitle = item.getBoolean(2, false)
            if (isTitle) continue

            // Inflated against the parent without attaching, so it gets the parent's layout
            // params, and then added explicitly.
            val benefitView = layoutInflater.inflate(R.layout.item_purchase_benefit, parentBenefits, false)
            benefitView.findViewById<TextView>(R.id.benefit_text).text = text
            benefitView.findViewById<ImageView>(R.id.benefit_icon).setImageDrawable(icon)
            parentBenefits.addView(benefitView)
            item.recycle()
        }
        benefits.recycle()
        }
    }

    public override fun onStop() {
        // A null token removes every pending runnable and message, which stops the timer loop.
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    override fun show() {
        super.show()
        val timerView = findViewById<TextView>(R.id.purchase_timer)
        handler.postDelayed(object : Runnable {
            override fun run() {
                // Counts down once per second and shows the remaining time as hh:mm:ss
                if (intervalSeconds > 0) intervalSeconds--
                timerView.text = String.format(
                    Locale.getDefault(), "%02d:%02d:%02d",
                    intervalSeconds / 3600, intervalSeconds / 60 % 60, intervalSeconds % 60
                )
                // Reposts itself every second; at zero the count stops decreasing and 00:00:00
                // keeps showing. For example, 3725 seconds shows 01:02:05.
                handler.postDelayed(this, 1000L)
            }
        }, 1000L)
    }
}
