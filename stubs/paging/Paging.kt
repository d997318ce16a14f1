// Stand-in for a paging index tracker and its int state.
package paging

import androidx.compose.runtime.MutableIntState

class IndexTracker(val index: Int, val counter: MutableIntState)
