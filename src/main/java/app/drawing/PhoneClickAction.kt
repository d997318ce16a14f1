package app.drawing

import android.app.Activity
import android.content.Context
import rate.my.app.RateMyApp

/**
 * Kind 0 goes home and any other kind toggles `lockedState`. Both count the click toward the
 * every-third rating dialog, which needs `context` to be an Activity.
 */
class PhoneClickAction(
    private val viewModel: PhoneDrawingViewModel,
    private val context: Context,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val counterState = viewModel.counterState
                if (counterState.intValue % 3 == 0) RateMyApp.showDialog(context as Activity, true, null)
                counterState.intValue++
                viewModel.screen.navigate("home/", true)
            }
            else -> {
                viewModel.lockedState.value = !viewModel.lockedState.value
                val counterState = viewModel.counterState
                if (counterState.intValue % 3 == 0) RateMyApp.showDialog(context as Activity, true, null)
                counterState.intValue++
            }
        }
    }
}
