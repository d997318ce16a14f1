// Stand-in for ExoPlayer's media-source load event data.
package source

class LoadEventInfo

class MediaLoadData(@JvmField val dataType: Int)
