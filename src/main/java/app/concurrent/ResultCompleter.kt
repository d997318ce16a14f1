/*
 * Gives futures.Completer a second name; both names refer to the same type.
 */
package app.concurrent

typealias ResultCompleter = futures.Completer
