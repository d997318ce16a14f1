// Stand-in for Compose's global snapshot state: its lock and apply observers.
package snapshot

object SnapshotState {
    @JvmField val lock = Any()
    @JvmField var observers: List<Any?> = emptyList()
}
