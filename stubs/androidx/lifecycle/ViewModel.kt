// Stand-in for androidx.lifecycle: ViewModel, its store and its coroutine scope.
@file:JvmName("ViewModelKt")
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class ViewModel {
    internal var scope: CoroutineScope? = null

    fun clear() {
        scope?.cancel()
    }
}

/**
 * This scope runs on Dispatchers.Default, not on the main dispatcher that androidx uses.
 */
val ViewModel.viewModelScope: CoroutineScope
    get() = synchronized(this) { scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scope = it } }

class ViewModelStore {
    val map = HashMap<String, ViewModel>()

    fun clear() {
        map.values.forEach(ViewModel::clear)
        map.clear()
    }
}

interface ViewModelStoreOwner {
    val viewModelStore: ViewModelStore
}
