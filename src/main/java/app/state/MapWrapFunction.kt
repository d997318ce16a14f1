/*
 * Provides two shared one-argument functions: WRAP casts its argument to a Map and wraps it in a
 * new StateHolder, while IDENTITY and any other kind return the argument unchanged.
 */
package app.state

import kotlin.jvm.internal.Lambda

class MapWrapFunction(arity: Int, val kind: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override operator fun invoke(map: Any?): Any? {
        when (kind) {
            0 -> {
                return StateHolder(
                    map as Map<*, *>
                )
            }

            else -> {
                return map
            }
        }
    }

    companion object {
        @JvmField
        val WRAP = MapWrapFunction(1, 0)

        @JvmField
        val IDENTITY = MapWrapFunction(1, 1)
    }
}
