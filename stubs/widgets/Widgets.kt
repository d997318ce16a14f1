// Stand-in for the layout engine's container views: the setters the bindings call.
package widgets

import android.content.Context
import android.view.MotionEvent
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.LinearLayout

class PathHolderView(context: Context, val path: Any?) : FrameLayout(context)

class ClippableContainer(context: Context) : FrameLayout(context) {
    fun setNeedClipping(needClipping: Boolean) {
        clipChildren = needClipping
    }
}

class LinearContainerView(context: Context) : LinearLayout(context)

class WrapContainerView(context: Context) : FrameLayout(context) {
    var direction = 0

    fun setWrapDirection(direction: Int) {
        this.direction = direction
        requestLayout()
    }
}

class GridContainerView(context: Context) : GridLayout(context)

class InputView(context: Context) : EditText(context) {
    fun `setEnabled$div_release`(enabled: Boolean) {
        isEnabled = enabled
    }
}

class InterceptListener {
    companion object {
        @JvmField val INSTANCE = InterceptListener()
    }
}

class InterceptingView(context: Context) : FrameLayout(context) {
    var listener: InterceptListener? = null

    fun setOnInterceptTouchEventListener(listener: InterceptListener?) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent) = listener != null || super.onInterceptTouchEvent(ev)
}
