/*
 * A view model for the phone drawing screen. It keeps a locked flag, a counter starting at 3 and
 * the current bitmap as observable state; the bitmap is a 1×1 placeholder until it is replaced.
 */
package app.drawing

import android.graphics.Bitmap
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.navigation.DefaultScreen
import app.navigation.Screen

abstract class FlagHolder : ViewModel() {
    @JvmField
    val locked = mutableStateOf(false)
}

class PhoneDrawingViewModel(val screen: Screen) : FlagHolder(), Screen by screen {
    val lockedState get() = locked
    val counterState = mutableIntStateOf(3)
    val bitmapState = mutableStateOf(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

    /**
     * The factory uses this no-argument constructor, which supplies a DefaultScreen for the Screen
     * delegation.
     */
    constructor() : this(DefaultScreen())
}
