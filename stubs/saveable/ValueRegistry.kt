// Stand-in for Compose's saveable-state registry: the values an Android Bundle can hold.
package saveable

class ValueRegistry {
    /**
     * Snapshot state holders are always rejected here, while Compose accepts one whose policy and
     * current value it can save.
     */
    fun accepts(value: Any?) = value == null || value is java.io.Serializable || value is android.os.Parcelable
}
