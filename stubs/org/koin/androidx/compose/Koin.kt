// Stand-in for koin-androidx-compose: the view model of the current screen's store owner, made by Koin once.
package org.koin.androidx.compose

import androidx.compose.runtime.n_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import koincontext.KoinRegistry

inline fun <reified T : ViewModel> koinViewModel(): T =
    (n_2.current!!.activity as ViewModelStoreOwner).viewModelStore.map
        .getOrPut(T::class.java.name) { KoinRegistry.koin!!.get(T::class.java) } as T
