// Stand-in for Compose gesture nodes: key, scroll, drag-offset and tap handlers.
package gestures

import geometry.Offset
import geometry.Rect
import geometry.packOf
import geometry.xOf
import geometry.yOf
import input.InputEvent
import layout.LayoutCoordinates
import model.Orientation

class KeyHandlerNode(val onEvent: (InputEvent) -> Boolean)

class ContentInView(val viewportSize: Long, var focused: Rect?) {
    var coordinates: LayoutCoordinates? = null
    var pendingRecheck = false
    var needsRelocation = false

    fun focusedBounds() = focused

    fun isVisible(r: Rect, size: Long) = r.left >= 0 && r.top >= 0 && r.right <= xOf(size) && r.bottom <= yOf(size)

    fun relocate() {
        val r = focused!!
        val dx = overflow(r.left, r.right, xOf(viewportSize))
        val dy = overflow(r.top, r.bottom, yOf(viewportSize))
        focused = Rect(r.left - dx, r.top - dy, r.right - dx, r.bottom - dy)
    }

    private fun overflow(start: Float, end: Float, length: Float) = if (start < 0) start else if (end > length) end - length else 0f
}

class ScrollableNode(val contentInView: ContentInView)

class OffsetTransformer(val state: Boolean, val mode: Orientation?) {
    companion object {
        @JvmStatic fun transform(t: OffsetTransformer, reverse: Boolean, offset: Long, mode: Orientation?): Long {
            val sign = if (reverse) -1f else 1f
            return packOf(if (mode == Orientation.Vertical) 0f else xOf(offset) * sign, if (mode == Orientation.Horizontal) 0f else yOf(offset) * sign)
        }
    }
}

class TapNode(val onTap: (Offset) -> Unit)
