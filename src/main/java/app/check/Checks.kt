/*
 * checkState throws IllegalStateException when its argument is false and otherwise returns Unit.
 */
package app.check

object Checks {
    fun checkState(expression: Boolean) = check(expression)
}
