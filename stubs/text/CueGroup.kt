// Stand-in for media3's cue group.
package text

class CueGroup
