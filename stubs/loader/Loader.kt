// Stand-in for an image loader's config and components.
package loader

import android.content.Context

class LoaderConfig(val context: Context, val options: Any?)

class ContextComponent(val context: Context, val options: Any?)

class NamedComponent(val name: String)
