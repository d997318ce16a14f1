// Stand-in for CameraX's image reader and its image-available listener.
package imaging

import java.util.ArrayDeque

interface ImageListener {
    fun releaseImage(image: ImageSource)
}

open class ImageSource {
    @JvmField val images = ArrayDeque<AutoCloseable>()

    open fun acquireImage(): AutoCloseable? = images.poll()
}
