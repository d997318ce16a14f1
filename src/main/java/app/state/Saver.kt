/*
 * A saver applies its save function to a node and a value. A holder copies saved states into an
 * insertion-ordered map. A registry calls every provider once per save and wraps each result in a
 * one-item list under its key.
 */
package app.state

import scatter.ScatterMap

class Saver(val save: Function2<Any?, Any?, Any?>, val restore: Function1<Any?, Any?>) {
    fun resolve(scope: Node, value: Any): Any? = save.invoke(scope, value)
}

class Node(val saver: Saver, var value: Any?)

class StateHolder(map: Map<*, *>) {
    val savedStates: MutableMap<Any?, Any?> = LinkedHashMap(map)
    val registries = ScatterMap()
}

class StateRegistry {
    private val providers = LinkedHashMap<String, () -> Any?>()

    fun registerProvider(key: String, provider: () -> Any?) {
        // Registering an existing key replaces its provider but keeps the key's original place in
        // save order.
        providers[key] = provider
    }

    fun performSave(): Map<String, List<Any?>> = providers.mapValues { listOf(it.value()) }
}
