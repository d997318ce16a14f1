// Stand-in for Compose's cache-draw node and its scoped graphics context.
package draw

class CacheDrawNode(val owner: Any?) {
    var scopedContext: ScopedGraphicsContext? = null
}

class ScopedGraphicsContext {
    var graphicsContext: Any? = null
    val layers = ArrayList<Any?>()

    fun releaseLayers() = layers.clear()
}
