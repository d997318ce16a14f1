/*
 * Null, empty and whitespace-only text all count as blank here.
 */
package app.text

object TextChecks {
    fun isNotBlank(s: CharSequence?) = !s.isNullOrBlank()
}
