// Stand-in for Firebase Remote Config's stored container and values.
package configstore

import android.util.Log
import org.json.JSONObject
import remoteconfig.ConfigCache

/**
 * Containers hold only defaults; unlike Firebase, a missing key gives null, not an empty default.
 */
class ConfigContainer(val defaults: JSONObject) {
    class Builder {
        var defaults = JSONObject()

        fun build() = ConfigContainer(defaults)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class ConfigValue(val value: String, val source: Int)

object ConfigValues {
    fun getKeys(cache: ConfigCache): Collection<String> =
        cache.getBlocking()?.defaults?.keys()?.asSequence()?.toList() ?: emptyList()

    fun getString(cache: ConfigCache, key: String): String? =
        cache.getBlocking()?.defaults?.takeIf { it.has(key) }?.getString(key)

    fun logMissing(key: String, type: String) {
        Log.w("FirebaseRemoteConfig", "No value of type '$type' exists for parameter key '$key'.")
    }
}
