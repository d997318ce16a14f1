// Stand-in for a paging index tracker and its int state.
package paging

class IndexTracker(val index: Int, val counter: IntState)

class IntState(private var value: Int) {
    fun l() = value

    fun m(v: Int) {
        value = v
    }
}
