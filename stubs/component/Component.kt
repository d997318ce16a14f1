// Stand-in for component holders: a container's content and a lazily made reference.
package component

class ContainerState(val content: Any?)

class LazyRef(init: () -> Any?) {
    val value: Any? by lazy(init)
}
