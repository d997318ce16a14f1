// Stand-in for ExoPlayer's extractor sample consumer.
package extraction

import mediautil.ParsableBytes

interface SampleConsumer {
    fun consume(timeUs: Long, data: ParsableBytes)
}
