// Stand-in for ExoPlayer's FLAC seek helpers.
package seeking

interface TimeConverter {
    fun timeToUs(timeUs: Long): Long
}

class StreamInfo(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)
