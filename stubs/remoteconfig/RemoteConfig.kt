// Stand-in for Firebase Remote Config: one instance with an activated and a defaults cache.
package remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import configstore.ConfigContainer

class ConfigCache {
    private var container: ConfigContainer? = null

    fun getBlocking() = container

    /**
     * The container is kept in memory only and returned as an already-completed task, while
     * Firebase's config cache also writes it to disk.
     */
    fun put(container: ConfigContainer): Task<ConfigContainer> {
        this.container = container
        return Tasks.forResult(container)
    }
}

class ValuesHandler(val activatedCache: ConfigCache, val defaultsCache: ConfigCache) {
    fun notifyListeners(key: String, container: ConfigContainer?) {}
}

class RemoteConfig private constructor() {
    val defaultsCache = ConfigCache()
    val valuesHandler = ValuesHandler(ConfigCache(), defaultsCache)

    companion object {
        private val instance = RemoteConfig()

        fun getInstance() = instance
    }
}
