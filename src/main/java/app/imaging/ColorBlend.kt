/*
 * Divides a×256 by 255−b and caps the result at 255; for example, blend(50, 55) = 12800/200 = 64.
 */
package app.imaging

object ColorBlend {
    fun blend(a: Int, b: Int): Int = if (b == 255) 255 else minOf(255, a * 256 / (255 - b))
}
