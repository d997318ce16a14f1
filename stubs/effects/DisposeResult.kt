// Stand-in for the Compose effect result: the handle a DisposableEffect returns, with what to dispose.
package effects

class DisposeResult(val target: Any, val kind: Int)
