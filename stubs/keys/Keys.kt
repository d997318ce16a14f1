// Stand-in for a composite cache key.
package keys

class CompositeKey(val head: Any?, val tag: String, val tail: Any?)
