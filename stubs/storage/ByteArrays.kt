// Stand-in for the storage helpers of the ad SDK: the shared empty byte array.
package storage

object ByteArrays {
    @JvmField val EMPTY = ByteArray(0)
}
