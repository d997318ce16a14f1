/*
 * Holds a single error flag, which stays false until it is set.
 */
package app.ui

class CacheJournal {
    var hasErrors = false
}
