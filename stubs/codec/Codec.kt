// Stand-in for media3's codec info, selector and asynchronous codec callback.
package codec

import androidx.media3.common.Format
import java.util.ArrayDeque

interface ScoreFunction<T> {
    fun matchesFormat(item: T): Int
}

// A decoder (a device): its MIME type and what it supports.
class CodecInfo(@JvmField val mimeType: String, private val formatSupported: Boolean, private val profileSupported: Boolean) {
    /**
     * Returns the fixed value it was given and ignores both arguments, where media3 checks the
     * format against the decoder.
     */
    fun isFormatSupported(format: Format, flag: Boolean) = formatSupported

    fun isProfileSupported(format: Format) = profileSupported
}

object CodecSelector {
    private val alternatives = mapOf("audio/eac3-joc" to "audio/eac3", "video/dolby-vision" to "video/hevc")

    fun alternativeMimeType(format: Format) = alternatives[format.sampleMimeType]
}

class AsyncCallbackHandler {
    @JvmField val lock = Any()
    @JvmField var shutDown = false
    @JvmField var pendingFlushCount = 0L
    @JvmField var internalException: IllegalStateException? = null
    @JvmField val availableInputBuffers = ArrayDeque<Int>()

    fun flushInternal() = availableInputBuffers.clear()
}
