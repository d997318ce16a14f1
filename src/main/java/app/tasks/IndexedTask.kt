/*
 * Stores an index; running the task does nothing.
 */
package app.tasks

class IndexedTask(val index: Int) : Runnable {
    override fun run() {}
}
