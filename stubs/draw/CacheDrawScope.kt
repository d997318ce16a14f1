// Stand-in for Compose's draw cache scope: records the block that draws the node and runs it on a canvas.
package draw

import android.graphics.Canvas
import drawscope.ContentDrawScope
import graphics.AndroidCanvas
import unit.Density
import unit.LayoutDirection

class CacheParams(private val size: Long, val layoutDirection: LayoutDirection = LayoutDirection.Ltr) {
    fun size() = size
}

class CacheDrawScope(private val density: Float, val cacheParams: CacheParams) : Density {
    var block: ((Any?) -> Unit)? = null

    override fun density() = density

    fun onDrawWithContent(block: (Any?) -> Unit) {
        this.block = block
    }

    fun draw(canvas: Canvas, content: (Canvas) -> Unit) = block?.invoke(ContentDrawScope(content).also {
        it.drawParams.canvas = AndroidCanvas().apply { internalCanvas = canvas }
        it.drawParams.size = cacheParams.size()
        it.drawParams.density = this
    })
}
