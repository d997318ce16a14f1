// Stand-in for a media source adapter.
package adapter

import source.SourceSpec

class SourceAdapter(val spec: SourceSpec, val mode: Int)
