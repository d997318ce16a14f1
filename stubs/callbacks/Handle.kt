// Stand-in for Compose's snapshot observer handle.
package callbacks

interface Handle {
    fun removeListener()
}
