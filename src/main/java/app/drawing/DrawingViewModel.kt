/*
 * Holds the state the camera drawing screen observes: a 4x5 colour matrix, the loaded bitmap and a
 * mutable cached copy, a click counter and three flags. Navigation calls are delegated to the
 * Screen passed in. HomeClickAction and LoadBitmapCoroutine change this state, and Compose redraws
 * from the snapshot-backed fields.
 */
package app.drawing

import android.graphics.Bitmap
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import app.navigation.DefaultScreen
import app.navigation.Screen

class DrawingViewModel(
    val screen: Screen,
) : ViewModel(), Screen by screen {

    // 4x5 colour matrix, starting as identity
    val colorMatrix: SnapshotStateList<Float> = listOf(
        1f, 0f, 0f, 0f, 0f,
        0f, 1f, 0f, 0f, 0f,
        0f, 0f, 1f, 0f, 0f,
        0f, 0f, 0f, 1f, 0f
    ).toMutableStateList()

    var cachedBitmap: Bitmap? = null

    /**
     * Starting at 3 makes the first counted click show the rating dialog (3 % 3 == 0), then the
     * 4th, the 7th and so on.
     */
    val counterState = mutableIntStateOf(3)
    var counter: Int
        get() = counterState.intValue
        set(value) {
            counterState.intValue = value
        }

    val drawingFlagState = mutableStateOf(false)
    var drawingFlag: Boolean
        get() = drawingFlagState.value
        set(value) {
            drawingFlagState.value = value
        }

    val lockedState = mutableStateOf(false)
    val secondaryFlag = mutableStateOf(false)

    /**
     * A 1x1 placeholder, so the state is never null before a load replaces it.
     */
    val bitmapState = mutableStateOf(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

    // Flip the signs of the RGB diagonal and set the offset column to 100
    fun flipMatrixSigns() {
        // In the row-major 4x5 layout, index = row * 5 + column, so 0, 6 and 12 are the R, G and B
        // diagonal. Identity becomes -1 on all three, and a second call restores 1.
        for (index in listOf(0, 6, 12)) {
            colorMatrix[index] = if (colorMatrix[index] == 1f) -1f else 1f
        }
        setMatrixOffset(100f)
    }

    // Set the offset column of the RGB rows; values outside 0..255 are ignored
    fun setMatrixOffset(value: Float) {
        // For example, 100f writes 100 into indices 4, 9 and 14, while 300f or -5f leaves the
        // matrix unchanged.
        if (value in 0f..255f) {
            for (index in listOf(4, 9, 14)) {
                colorMatrix[index] = value
            }
        }
    }

    /**
     * The no-argument form delegates Screen to a DefaultScreen instance.
     */
    constructor() : this(DefaultScreen())
}
