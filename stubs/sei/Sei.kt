// Stand-in for ExoPlayer's SEI reader and track output.
package sei

import mediautil.ParsableBytes

class TrackOutput {
    @JvmField val samples = ArrayList<Pair<Long, ByteArray>>()
}

object SeiConsumer {
    fun consume(timeUs: Long, data: ParsableBytes, outputs: Array<TrackOutput>) {
        // The whole buffer is appended to every output as it stands, while ExoPlayer first parses
        // the caption payloads out of the SEI data.
        for (output in outputs) output.samples.add(timeUs to data.data)
    }
}
