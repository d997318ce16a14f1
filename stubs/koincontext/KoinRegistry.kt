// Stand-in for Koin's GlobalContext: the started Koin.
package koincontext

import koinsetup.Koin

object KoinRegistry {
    val lock = Any()
    var koin: Koin? = null
}
