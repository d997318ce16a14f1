// Stand-in for androidx AppCompat's button widget.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

open class AppCompatButton(context: Context, attrs: AttributeSet?) : Button(context, attrs)
