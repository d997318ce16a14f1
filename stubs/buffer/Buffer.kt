// Stand-in for a sized byte buffer.
package buffer

class SizedBuffer(size: Int) {
    val bytes = ByteArray(size)

    companion object {
        val SHARED = SizedBuffer(0)
    }
}
