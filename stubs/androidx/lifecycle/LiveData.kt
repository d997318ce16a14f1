// Stand-in for lifecycle's LiveData: the observers it holds.
package androidx.lifecycle

import app.observe.StateObserver

class LiveData {
    val observers = LinkedHashSet<StateObserver?>()

    fun removeObserver(o: StateObserver) {
        observers.remove(o)
    }

    fun observeForever(o: StateObserver?) {
        observers.add(o)
    }
}
