/*
 * Runs one button action on a DrawingViewModel, chosen by `kind`. Kind 0 navigates home, 1 toggles
 * the lock, 2 toggles drawing, 3 checks a subscription status and 4 toggles `secondaryFlag`. Any
 * other value rebuilds the displayed bitmap from `cachedBitmap`. Most kinds count the click in the
 * shared `counter` and show the rating dialog on every third click. The image branch desaturates,
 * inverts, blurs, blends and thresholds the cached bitmap, then publishes the result and flips the
 * colour matrix, so `cachedBitmap` must already be set, for example by LoadBitmapCoroutine.
 */
package app.drawing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import app.billing.SubscriptionStatus
import app.imaging.ColorBlend
import com.sdk.billinglibrary.BillingActivity
import java.nio.IntBuffer
import rate.my.app.RateMyApp

class HomeClickAction(
    private val viewModel: DrawingViewModel,
    private val context: Context,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // With the counter starting at 3, the dialog appears on counted clicks 1, 4, 7 and
                // so on. The cast throws unless `context` is an Activity.
                if (viewModel.counter % 3 == 0) RateMyApp.showDialog(context as Activity, true, null)
                viewModel.counter++
                viewModel.drawingFlag = false
                // `drawingFlag` is cleared before leaving, so drawing mode is off if the screen is
                // shown again.
                viewModel.screen.navigate("home/", true)
            }
            1 -> {
                // The toggle comes before the prompt check. Locking clears
                // `secondaryFlag`, and kinds 2 and above then do nothing until it is unlocked.
                viewModel.lockedState.value = !viewModel.lockedState.value
                if (viewModel.counter % 3 == 0) RateMyApp.showDialog(context as Activity, true, null)
                viewModel.counter++
                if (viewModel.lockedState.value) {
                    viewModel.secondaryFlag.value = false
                }
            }
            2 -> {
                if (!viewModel.lockedState.value) {
                    if (viewModel.counter % 3 == 0) RateMyApp.showDialog(context as Activity, true, null)
                    viewModel.counter++
                    if (viewModel.drawingFlagState.value) {
                        // Each unlocked click flips `drawingFlag`.
                        viewModel.drawingFlag = false
                    } else {
                        viewModel.drawingFlag = true
                    }
                }
            }
            3 -> {
                if (!viewModel.lockedState.value) {
                    // This kind neither counts the click nor shows the rating dialog.
                    if (android.support.v4.media.session.c_2.y() ==
                        SubscriptionStatus.NOT_SUBSCRIBED
                    ) {
                        android.support.v4.media.session.c_2.b = null
                        context.startActivity(
                            Intent(
                                context,
                                BillingActivity::class.java
                            )
                        )
                    } else {
                        // Only when the status is not NOT_SUBSCRIBED does the colour matrix flip.
                        viewModel.flipMatrixSigns()
                    }
                }
            }
            4 -> {
                if (!viewModel.lockedState.value) {
                    if (viewModel.counter % 3 == 0) RateMyApp.showDialog(context as Activity, true, null)
                    viewModel.counter++
                    viewModel.secondaryFlag.value = !viewModel.secondaryFlag.value
                }
            }
            else -> {
                if (!viewModel.lockedState.value) {
                    if (viewModel.counter % 3 == 0) RateMyApp.showDialog(context as Activity, true, null)
                    // The counter rises before the null check below, so a click with no cached
                    // image still counts toward the dialog.
                    viewModel.counter++

                    // Work on the cached copy of the loaded bitmap
                    val bmp = viewModel.cachedBitmap ?: return

                    val width = bmp.width
                    val height = bmp.height
                    // Every bitmap made below keeps this width and height, so the pixel buffers
                    // later line up one to one.
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)

                    // Modify saturation
                    val paint = Paint().apply {
                        val saturation = 6
                        val allAttributes = ColorMatrix().apply {
                            // The saturation is 6 / 100f = 0.06, close to grayscale, where 0 is
                            // fully gray and 1 is unchanged.
                            setSaturation(saturation / 100f)
                        }
                        colorFilter = ColorMatrixColorFilter(allAttributes)
                    }
                    canvas.drawBitmap(bmp, 0f, 0f, paint)

                    // Invert the colours and lower the alpha
                    val contrast = -1.10f
                    val brightness = 255f
                    // Each colour becomes -1.10 * c + 255, clamped to 0..255. So 0 gives 255, 200
                    // gives 35, and anything from 232 up gives 0. Alpha is scaled by 0.95, so 255
                    // becomes about 242.
                    val cm = ColorMatrix(
                        floatArrayOf(
                            contrast, 0f, 0f, 0f, brightness,
                            0f, contrast, 0f, 0f, brightness,
                            0f, 0f, contrast, 0f, brightness,
                            0f, 0f, 0f, 95 / 100f, 0f
                        )
                    )
                    val cmf = ColorMatrixColorFilter(cm)

                    // If blurring throws, `out` stays this inverted, unblurred image.
                    var out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                    var canvas1 = Canvas(out)
                    val paint1 = Paint().apply { colorFilter = cmf }
                    canvas1.drawBitmap(bitmap, 0f, 0f, paint1)

                    // Try blurring
                    try {
                        val rs = RenderScript.create(context)
                        val input = Allocation.createFromBitmap(rs, out)
                        val blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                        // 25 is the largest radius ScriptIntrinsicBlur accepts.
                        blur.setRadius(25f)
                        blur.setInput(input)

                        val blurred = Bitmap.createBitmap(out.width, out.height, Bitmap.Config.ARGB_8888)
                        val output = Allocation.createFromBitmap(rs, blurred)
                        blur.forEach(output)
                        output.copyTo(blurred)
                        rs.destroy()
                        // Reached only when every RenderScript step succeeded.
                        out = blurred
                    } catch (e: Exception) { }

                    // Mutable copy of the blurred result and a copy of the desaturated image
                    var mBmp = out.copy(Bitmap.Config.ARGB_8888, true)
                    // This is an immutable copy of the desaturated image, used only as a pixel
                    // source and recycled after blending.
                    val sepia = bitmap.copy(Bitmap.Config.ARGB_8888, false)

                    // Creating buffers
                    val bmpBuffer = IntBuffer.allocate(mBmp.width * mBmp.height)
                    mBmp.copyPixelsToBuffer(bmpBuffer)
                    // copyPixelsToBuffer advances the position, so rewinding makes reads start at
                    // the first pixel.
                    bmpBuffer.rewind()

                    val sepBuffer = IntBuffer.allocate(sepia.width * sepia.height)
                    sepia.copyPixelsToBuffer(sepBuffer)
                    sepBuffer.rewind()

                    // Setting new buffer to add into bitmap
                    val newBuffer = IntBuffer.allocate(mBmp.width * mBmp.height)
                    // The loop below runs width * height times, because each put advances this
                    // buffer. Each pass takes the pixel at the same index from both source
                    // buffers.
                    newBuffer.rewind()

                    // Blending algorithm
                    while (newBuffer.position() < newBuffer.limit()) {
                        val cSBuffer = sepBuffer.get()
                        val cBmBuffer = bmpBuffer.get()
                        val r1 = Color.red(cSBuffer)
                        val g1 = Color.green(cSBuffer)
                        val b1 = Color.blue(cSBuffer)
                        val r2 = Color.red(cBmBuffer)
                        val g2 = Color.green(cBmBuffer)
                        val b2 = Color.blue(cBmBuffer)
                        // ColorBlend.blend combines each channel, taking the desaturated value
                        // first and the blurred one second.
                        val r = ColorBlend.blend(r1, r2)
                        val g = ColorBlend.blend(g1, g2)
                        val b = ColorBlend.blend(b1, b2)
                        // 255 * 100 / 100 is 255, so every blended pixel is opaque and the source
                        // alphas are dropped.
                        newBuffer.put(Color.argb(255 * 100 / 100, r, g, b))
                    }
                    // copyPixelsFromBuffer reads from the current position, which the loop left at
                    // the end.
                    newBuffer.rewind()
                    mBmp.copyPixelsFromBuffer(newBuffer)
                    sepia.recycle()

                    // Make near-white pixels transparent
                    val bTemp = mBmp
                    val pixels = IntArray(bTemp.width * bTemp.height)
                    bTemp.getPixels(pixels, 0, bTemp.width, 0, 0, bTemp.width, bTemp.height)
                    for (y in 0 until bTemp.height) {
                        for (x in 0 until bTemp.width) {
                            // A pixel becomes transparent only if all three channels are 200 or
                            // more. For example, (210, 220, 250) is cleared, but (199, 255, 255)
                            // is kept.
                            if (Color.red(pixels[y * bTemp.width + x]) in 200..255 &&
                                Color.green(pixels[y * bTemp.width + x]) in 200..255 &&
                                Color.blue(pixels[y * bTemp.width + x]) in 200..255
                            ) {
                                pixels[y * bTemp.width + x] = Color.TRANSPARENT
                            }
                        }
                    }
                    // The edited array becomes a new bitmap, replacing the blended one.
                    mBmp = Bitmap.createBitmap(pixels, bTemp.width, bTemp.height, Bitmap.Config.ARGB_8888)

                    // Publish the result
                    viewModel.bitmapState.value = mBmp

                    // Flip the signs of the colour matrix diagonal
                    viewModel.flipMatrixSigns()
                }
            }
        }
    }
}
