// Stand-in for ExoPlayer 2's metadata.
package com.google.android.exoplayer2.metadata

class Metadata
