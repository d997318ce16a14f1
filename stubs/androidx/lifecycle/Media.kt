// Stand-in for lifecycle's LiveData under its renamed name: the observers it holds.
package androidx.lifecycle

import app.observe.StateObserver

class F_2 {
    val observers = LinkedHashSet<StateObserver?>()

    fun i(o: StateObserver) {
        observers.remove(o)
    }

    fun f(o: StateObserver?) {
        observers.add(o)
    }
}
