// Stand-in for the layout engine's text views: the ellipsis text and the binder type.
package text

import android.content.Context
import android.widget.TextView

class EllipsizingTextView(context: Context) : TextView(context) {
    var ellipsisText: CharSequence = "\u2026"

    fun setEllipsis(ellipsis: CharSequence) {
        ellipsisText = ellipsis
        requestLayout()
    }
}

class TextViewBinder
