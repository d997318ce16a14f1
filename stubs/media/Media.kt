// Stand-in for media3's player listener and the types its events carry.
package media

interface MediaPlayerListener {
    fun onMediaMetadataChanged(m: MediaDetails?) {}
    fun onTrackSelectionParametersChanged(p: TrackSelectionParameters?) {}
    fun onCues(c: text.CueGroup?) {}
    fun onMetadata(m: TimedMetadata?) {}
}

class MediaDetails

class TrackSelectionParameters

class TimedMetadata

class PlaybackError : Exception()
