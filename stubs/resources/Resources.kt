// Stand-in for a closeable resource handle and a stream controller.
package resources

class ResourceHandle {
    @JvmField var closed = false

    fun close() {
        closed = true
    }
}

class StreamController {
    @JvmField var stopped = false
    @JvmField var running = true

    fun update() {
        running = !stopped
    }
}
