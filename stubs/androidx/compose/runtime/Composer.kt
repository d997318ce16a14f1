// Stand-in for the Compose runtime: state holders that ask for a redraw, and a composer that shows a screen as Android views.
package androidx.compose.runtime

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import androidx.compose.runtime.snapshots.SnapshotStateList

@Target(AnnotationTarget.FUNCTION)
annotation class Composable

interface MutableState<T> {
    var value: T
}

class SnapshotMutableStateImpl<T>(value: T) : MutableState<T> {
    override var value: T = value
        set(v) {
            // Setting a value equal to the current one still asks for a redraw here, whereas
            // Compose's default structural policy skips such writes.
            field = v
            // Any write reruns all content of the current composer, whether or not that content
            // read the state; Compose recomposes only the scopes that read it.
            Composer.changed()
        }
}

class MutableFloatState(value: Float) {
    var floatValue: Float = value
        set(v) {
            field = v
            Composer.changed()
        }
}

class MutableIntState(value: Int) {
    var intValue: Int = value
        set(v) {
            field = v
            Composer.changed()
        }
}

fun <T> mutableStateOf(value: T): MutableState<T> = SnapshotMutableStateImpl(value)

fun mutableFloatStateOf(value: Float) = MutableFloatState(value)

fun mutableIntStateOf(value: Int) = MutableIntState(value)

fun <T> Collection<T>.toMutableStateList() = SnapshotStateList(toMutableList())

// The composer: runs `content` into `root` again after a state change; remembered values live as long as it does.
@Suppress("UNCHECKED_CAST")
class Composer(val activity: Activity, private val content: () -> Unit) {
    val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    val scopes = ArrayList<Function2<Any?, Any?, Any?>>()
    private val slots = HashMap<String, Any?>()
    private val views = ArrayList<View>()
    private val handler = Handler(Looper.getMainLooper())
    @Volatile private var pending = false

    fun <T> remember(key: String, calc: () -> T): T = slots.getOrPut(key, calc) as T

    fun add(view: View) {
        if (view !in views) views.add(view)
    }

    fun updateScope(restart: Function2<*, *, *>) {
        scopes.add(restart as Function2<Any?, Any?, Any?>)
    }

    fun compose() {
        pending = false
        current = this
        val before = ArrayList(views)
        views.clear()
        scopes.clear()
        content()
        if (views != before) {
            root.removeAllViews()
            views.forEach(root::addView)
        }
    }

    fun invalidate() {
        if (pending) return
        pending = true
        handler.post { if (pending) compose() }
    }

    fun dispose() {
        scope.cancel()
        if (current === this) current = null
    }

    companion object {
        @JvmStatic
        var current: Composer? = null

        fun changed() {
            current?.invalidate()
        }
    }
}

// A Compose runtime action.
class d0_2(private val action: Runnable) {
    fun invoke() = action.run()
}

// A Compose runtime type passed with the composer.
class V_2
