// Stand-in for Compose's draw transform.
package transforms

interface DrawTransform {
    fun translate(dx: Float, dy: Float)

    fun scale(sx: Float, sy: Float, pivot: Long)
}
