// Stand-in for Compose's IntSize helpers.
package units

import geometry.packOf

object IntSizes {
    @JvmStatic fun toSize(size: Long) = packOf((size shr 32).toInt().toFloat(), size.toInt().toFloat())
}
