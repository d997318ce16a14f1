// Stand-in for Compose's unit types: Dp equality, density and layout direction.
package unit

object Dp {
    @JvmStatic fun areEqual(a: Float, b: Float) = a == b
}

interface Density {
    fun density(): Float
}

enum class LayoutDirection { Ltr, Rtl }
