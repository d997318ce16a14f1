// Stand-in for the layout-engine models: orientation and image scale.
package model

import android.widget.ImageView.ScaleType

enum class Orientation { Horizontal, Vertical }

enum class ImageScale(val type: ScaleType) { FILL(ScaleType.CENTER_CROP), FIT(ScaleType.FIT_CENTER), NO_SCALE(ScaleType.CENTER) }
