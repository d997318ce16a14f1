// Stand-in for the layout engine's image view: applies the scale mode.
package image

import android.content.Context
import android.widget.ImageView
import model.ImageScale

class ScalableImageView(context: Context) : ImageView(context) {
    fun setScale(scale: ImageScale) {
        scaleType = scale.type
    }
}
