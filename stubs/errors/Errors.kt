// Stand-in for an error reporter: keeps what it is given.
package errors

class ErrorReporter {
    val reported = ArrayList<Throwable>()

    fun report(e: Throwable) {
        reported += e
    }
}
