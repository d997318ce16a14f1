// Stand-in for Compose's geometry Offset: x and y packed into one long (x high 32 bits, y low).
package geometry

class Offset(@JvmField val packedValue: Long) {
    val x: Float get() = Float.fromBits((packedValue shr 32).toInt())
    val y: Float get() = Float.fromBits(packedValue.toInt())

    companion object {
        @JvmStatic
        fun plus(a: Long, b: Long): Long = Offset(Offset(a).x + Offset(b).x, Offset(a).y + Offset(b).y).packedValue
    }
}

fun Offset(x: Float, y: Float) = Offset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
