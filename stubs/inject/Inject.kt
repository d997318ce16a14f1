// Stand-in for a dependency-injection instance provider.
package inject

class InstanceProvider(private val factory: () -> Any?) {
    fun get(): Any? = factory()
}
