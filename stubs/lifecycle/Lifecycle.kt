// Stand-in for a lifecycle state task.
package lifecycle

class StateTask {
    @JvmField var completed = false

    fun complete() {
        completed = true
    }
}
