// Stand-in for ExoPlayer 2's cue list.
package cues

class CueList
