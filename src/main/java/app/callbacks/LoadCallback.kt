/*
 * This interface declares no members, so it serves only as a type.
 */
package app.callbacks

interface LoadCallback
