// Stand-in for the Compose runtime's changed-flags update used by restartable functions.
package androidx.compose.runtime

/**
 * Returns the flags unchanged in this stub, unlike Compose, which rewrites their bits.
 */
fun updateChangedFlags(flags: Int): Int = flags
