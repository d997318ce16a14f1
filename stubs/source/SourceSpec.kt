// Stand-in for a media source description.
package source

class SourceSpec
