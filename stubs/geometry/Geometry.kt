// Stand-in for Compose geometry: packed sizes, rects and round rects.
package geometry

fun xOf(packed: Long) = Float.fromBits((packed shr 32).toInt())

fun yOf(packed: Long) = Float.fromBits(packed.toInt())

fun packOf(x: Float, y: Float) = x.toRawBits().toLong() shl 32 or (y.toRawBits().toLong() and 0xFFFFFFFFL)

object Sizes {
    @JvmStatic fun minDimension(size: Long) = Math.min(Math.abs(xOf(size)), Math.abs(yOf(size)))
}

class Rect(val left: Float, val top: Float, val right: Float, val bottom: Float)

class RoundRect(
    val left: Float, val top: Float, val right: Float, val bottom: Float,
    val topLeftRadius: Long, val topRightRadius: Long, val bottomRightRadius: Long, val bottomLeftRadius: Long,
) {
    fun width() = right - left

    fun height() = bottom - top
}

// A round rect is simple when its top-left corner is circular and all four corners are equal.
val RoundRect.isSimple: Boolean
    get() = xOf(topLeftRadius) == yOf(topLeftRadius) &&
        topLeftRadius == topRightRadius && topRightRadius == bottomRightRadius && bottomRightRadius == bottomLeftRadius
