// Stand-in for koin-androidx-compose: the view model of the current screen's store owner, made by Koin once.
package org.koin.androidx.compose

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import koincontext.KoinRegistry

inline fun <reified T : ViewModel> koinViewModel(): T =
    (Composer.current!!.activity as ViewModelStoreOwner).viewModelStore.map
        .getOrPut(T::class.java.name) { KoinRegistry.koin!!.get(T::class.java) } as T
