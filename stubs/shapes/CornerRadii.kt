// Stand-in for Compose's corner-radius helpers.
package shapes

import geometry.packOf
import geometry.xOf
import geometry.yOf

object CornerRadii {
    @JvmStatic fun shrink(radius: Long, by: Float) = packOf(Math.max(0f, xOf(radius) - by), Math.max(0f, yOf(radius) - by))
}
