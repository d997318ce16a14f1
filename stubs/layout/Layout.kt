// Stand-in for Compose layout types: alignment lines (with their merge rule) and coordinates.
package layout

class AlignmentLine(val merger: (Int, Int) -> Int)

class LayoutCoordinates
