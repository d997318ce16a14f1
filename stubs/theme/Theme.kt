// Stand-in for a themed context wrapper and its resources.
package theme

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources

class ThemedContext(base: Context) : ContextWrapper(base) {
    companion object {
        @JvmStatic
        fun superResources(c: ThemedContext): Resources = c.baseContext.resources
    }
}

class ThemedResources(val base: Resources)
