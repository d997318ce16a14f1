// Stand-in for Koin's KoinApplication and Koin: a map of factories by class.
package koinsetup

class Koin {
    private val factories = HashMap<Class<*>, () -> Any>()

    fun <T : Any> factory(type: Class<T>, create: () -> T) {
        factories[type] = create
    }

    /**
     * An unregistered type throws NoSuchElementException here, where Koin throws its own
     * NoDefinitionFoundException.
     */
    fun <T> get(type: Class<T>): T = type.cast(factories.getValue(type)())

    fun start() {}
}

class KoinBuilder {
    val koin = Koin()
}
