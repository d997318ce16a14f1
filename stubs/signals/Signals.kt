// Stand-in for the signal element sent on Compose's content-capture channel.
package signals

enum class Signal { VALUE }
