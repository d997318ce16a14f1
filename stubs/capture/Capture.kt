// Stand-in for Compose's content-capture manager, its view and its events.
package capture

import semantics.IntMap
import semantics.SemanticsNodeInfo
import semantics.SemanticsOwner
import signals.Signal
import ui.NodeEntry
import ui.NodeSnapshot

/**
 * Keeps the content-capture state in plain fields; unlike Compose, events and text changes only
 * pile up in lists and are never sent to the platform's capture session.
 */
enum class CaptureEventType { VIEW_APPEAR, VIEW_DISAPPEAR }

class CaptureEvent(@JvmField val id: Int, @JvmField val timestamp: Long, @JvmField val type: CaptureEventType, @JvmField val structure: Any?)

// The host view; measuring and laying out is the renderer's work.
class CaptureView(@JvmField val semanticsOwner: SemanticsOwner) {
    fun measureAndLayout(sendPointerUpdate: Boolean) {}
}

class EventChannel {
    @JvmField val sent = ArrayList<Signal>()

    fun offer(signal: Signal) = sent.add(signal)
}

class ContentCaptureController(@JvmField val view: CaptureView) {
    @JvmField var enabled = true
    @JvmField val previousNodes = IntMap()
    @JvmField val pendingEvents = ArrayList<CaptureEvent>()
    @JvmField val timestamp = System.currentTimeMillis()
    @JvmField val eventChannel = EventChannel()
    @JvmField var previousRoot = NodeSnapshot(view.semanticsOwner.rootNode(), IntMap())
    @JvmField var pending = true
    @JvmField val textChanges = ArrayList<String>()

    fun isEnabled() = enabled

    fun currentNodes(): IntMap {
        val nodes = IntMap()
        fun add(node: SemanticsNodeInfo) {
            nodes[node.id] = NodeEntry(node)
            node.children.forEach(::add)
        }
        add(view.semanticsOwner.rootNode())
        return nodes
    }

    fun sendChanges(root: SemanticsNodeInfo, previousRoot: NodeSnapshot) {
        for (child in root.children) {
            if (child.id !in previousRoot.children) pendingEvents.add(CaptureEvent(child.id, timestamp, CaptureEventType.VIEW_APPEAR, child))
        }
    }

    fun sendTextChange(id: Int, text: String) {
        textChanges.add("$id:$text")
    }
}
