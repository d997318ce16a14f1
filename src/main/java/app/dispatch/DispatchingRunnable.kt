/*
 * Runs one of many unrelated deferred actions from a single Runnable, chosen by an integer kind
 * and applied to one target object cast to the type that kind expects. Most kinds make a single
 * call on the target, such as invoking, cancelling, closing or refreshing it, while a few guard
 * the call on the target's state or lock. Kind 25 is the largest: it diffs the semantics nodes
 * captured on the previous pass against the current ones, reports disappeared nodes and text
 * changes, and then stores a fresh snapshot for the next pass. Any kind without its own branch
 * falls through to DeferredCall.perform.
 */
package app.dispatch

import app.dispatch2.PlayerTask
import app.dispatch3.RendererHost
import app.dispatch3.TimedRenderer

import actions.ClickAction
import analytics.EventAction
import analytics.EventCollector
import audio.AudioServices
import cameraimpl.CameraController
import cameraimpl.StateCallbackHandler
import capture.CaptureEvent
import capture.CaptureEventType
import capture.ContentCaptureController
import codec.AsyncCallbackHandler
import fcm.PendingIntentRequest
import futures.Completer
import futures.SettableFuture
import handles.ControllerRef
import lifecycle.StateTask
import mediautil.EventQueue
import mediautil.Platform
import metrics.AnalyticsCollector
import metrics.EventDispatch
import playback.NoisyReceiver
import playback.NoisyReceiverHolder
import playback.PlayerCore
import resources.ResourceHandle
import resources.StreamController
import richtext.StyledText
import semantics.PropertyKey
import semantics.PropertyKeys
import semantics.SemanticsNodeInfo
import shared.ValueHolder
import signals.Signal
import tasks.PendingAction
import views.InvalidatingView
import views.Refresher
import views.ViewController

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.google.android.material.carousel.CarouselLayoutManager

import ui.NodeEntry
import ui.NodeSnapshot

import io.appmetrica.analytics.impl.On

import java.util.ArrayDeque
import java.util.concurrent.ScheduledFuture

class DispatchingRunnable
private constructor(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {

    constructor(target: Any?, kind: Int) : this(kind, target)

    // Click actions map to kind 13, which invokes the action when run.
    constructor(action: ClickAction) : this(13, action)

    override fun run() {
        when (kind) {
            0 -> (target as WorkQueue).drain()
            // Kinds 1 and 2 do the same thing: they invoke the PendingAction.
            1 -> (target as PendingAction).invoke()
            2 -> (target as PendingAction).invoke()
            3 -> (target as PlayerTask).execute()
            4 -> (target as CaptureStage).node as CaptureNode
            5 -> (target as StateTask).complete()
            6 -> {
                val collector = target as EventCollector
                // The event with id 1028 is sent before the listeners are released, so the
                // listeners still receive it.
                collector.sendEvent(collector.currentEventTime(), 1028, EventAction(29))
                collector.listeners.release()
            }
            7 -> {
                val handler = target as StateCallbackHandler
                // Closing is finished only when the controller is in state 4. Any other state
                // leaves the controller untouched.
                if (handler.controller.state == 4) {
                    handler.controller.finishClosing(false)
                }
            }
            8 -> {
                val ref = target as ControllerRef
                // tryOpen runs only while the controller is in state 9.
                if ((ref.controller as CameraController).state == 9) {
                    (ref.controller as CameraController).tryOpen()
                }
            }
            // cancel(true) lets a running task be interrupted.
            9 -> (target as SettableFuture<*>).cancel(true)
            10 -> {
                val holder = target as NoisyReceiverHolder
                (holder.context as Context).unregisterReceiver(holder.receiver as NoisyReceiver?)
            }
            11 -> {
                val receiver = target as NoisyReceiver
                // The player's play-when-ready flag is cleared only while the receiver's state is
                // active.
                if (receiver.state.active) {
                    receiver.owner.player.updatePlayWhenReady(3, false)
                }
            }
            12 -> {
                val core = target as PlayerCore
                val sdkLevel = Platform.sdkLevel
                // The new audio session id is stored in holder.fifth before the value built with
                // code 24 is posted to the queue in holder.second.
                val sessionId: Int? = AudioServices.audioManager(core.context).generateAudioSessionId()
                val holder = core.audioState
                holder.fifth = sessionId
                val on = On(24, holder, sessionId)
                (holder.second as EventQueue).post(on)
            }
            13 -> (target as ClickAction).invoke()
            14 -> (target as androidx.compose.runtime.d0_2).invoke()
            15 -> {
                val collector = target as AnalyticsCollector
                // Same order as kind 6: event 1028 goes out first, then the listeners are
                // released.
                collector.sendEvent(collector.currentEventTime(), 1028, EventDispatch(5))
                collector.listeners.release()
            }
            16 -> (target as ViewController).setActive(false)
            17 -> (target as Refresher).refresh()
            18 -> (target as InvalidatingView).invalidate()
            19 -> {
                val holder = target as ValueHolder
                // Holding the deque's monitor keeps its contents fixed while they are joined.
                synchronized(holder.fourth as ArrayDeque<*>) {
                    val sp = (holder.first as SharedPreferences).edit()
                    val key = holder.second as String?
                    val sb = StringBuilder()
                    // Appends holder.third after every element, trailing one included. For
                    // example, "a" and "b" with "," give "a,b,", and an empty deque stores an
                    // empty string.
                    for (s in holder.fourth as ArrayDeque<String>) {
                        sb.append(s).append(holder.third as String?)
                    }
                    // commit writes synchronously on the running thread.
                    sp.putString(key, sb.toString()).commit()
                }
            }
            20 -> {
                val request = target as PendingIntentRequest
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + request.intent.action + " finishing.",
                )
                // The request is completed after the warning is logged, even if its intent was
                // never processed.
                request.completion.trySetResult(null)
            }
            21 -> {
                val renderer = target as TimedRenderer
                // Once at least 300000 ms have built up, the host is flagged for reset and the
                // count restarts at zero, so the flag is set once per period.
                if (renderer.elapsedMs >= 300000L) {
                    (renderer.holder.owner as RendererHost).needsReset = true
                    renderer.elapsedMs = 0L
                }
            }
            22 -> (target as CarouselLayoutManager).M0()
            // Interrupts the future's task if it is running.
            23 -> (target as ScheduledFuture<*>).cancel(true)
            24 -> (target as Completer).set(null)
            25 -> {
                val controller = target as ContentCaptureController
                // Nothing happens while capture is disabled, and pending then stays set.
                if (controller.isEnabled()) {
                    val view = controller.view
                    // Layout is brought up to date first, so currentNodes reflects the latest
                    // semantics tree for every comparison below.
                    view.measureAndLayout(true)
                    val previous = controller.previousNodes
                    val previousKeys = previous.keys
                    val previousMetadata = previous.metadata
                    // The last group index is the metadata length minus two. For example, with 3
                    // words, groups 0 and 1 are scanned.
                    val previousLast = previousMetadata.size - 2
                    // Each metadata word covers eight slots; a byte below 0x80 marks a filled slot.
                    if (previousLast >= 0) {
                        var group = 0
                        while (true) {
                            var word = previousMetadata[group]
                            // A group whose word passes this mask test is skipped whole. The loop
                            // still moves on to the next group.
                            if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
                                // For a group before the last one, group - previousLast is
                                // negative, its inversion is non-negative, and ushr 31 yields 0,
                                // so 8 slots are scanned. For the last group, the difference is 0,
                                // its inversion is -1, ushr 31 yields 1, and only 7 slots are
                                // scanned.
                                val slotCount = 8 - ((group - previousLast).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((word and 0xffL) < 128L) {
                                        // The key index is group * 8 + slot. For example, group 2
                                        // and slot 3 read key 19.
                                        val id = previousKeys[(group shl 3) + slot]
                                        // A node that was present on the last pass but is absent
                                        // now gets a VIEW_DISAPPEAR event, and each such event
                                        // also offers a signal to the event channel.
                                        if (!controller.currentNodes().containsKey(id)) {
                                            controller.pendingEvents.add(
                                                CaptureEvent(
                                                    id,
                                                    controller.timestamp,
                                                    CaptureEventType.VIEW_DISAPPEAR,
                                                    null,
                                                ),
                                            )
                                            controller.eventChannel.offer(Signal.VALUE)
                                        }
                                    }
                                    // Shifts the next slot's byte into the low eight bits for the
                                    // check above.
                                    word = word shr 8
                                }
                                // A short group can only be the last one, so the scan ends there.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == previousLast) {
                                break
                            }
                            group++
                        }
                    }
                    // Structural changes are sent between the disappear pass and the text pass,
                    // using the root recorded on the previous run.
                    controller.sendChanges(view.semanticsOwner.rootNode(), controller.previousRoot)
                    val current = controller.currentNodes()
                    val currentKeys = current.keys
                    val currentMetadata = current.metadata
                    val currentLast = currentMetadata.size - 2
                    if (currentLast >= 0) {
                        var group = 0
                        while (true) {
                            var word = currentMetadata[group]
                            if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount = 8 - ((group - currentLast).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((word and 0xffL) < 128L) {
                                        val id = currentKeys[(group shl 3) + slot]
                                        // A missing snapshot means the node is new since the last
                                        // pass. Otherwise the snapshot holds the node's earlier
                                        // config for comparison.
                                        val snapshot = previous.get(id) as NodeSnapshot?
                                        val entry = current.get(id) as NodeEntry?
                                        val node: SemanticsNodeInfo? = if (entry != null) entry.node else null
                                        if (node == null) {
                                            // Every key in currentNodes is expected to carry an
                                            // entry with a node, and a missing one aborts the
                                            // whole run.
                                            throw ErrorFactory.create("no value for specified key")
                                        }
                                        val config = node.config
                                        val nodeId = node.id
                                        val props = config.props
                                        // For a new node, the first text item is sent
                                        // unconditionally, and a missing text list is sent as the
                                        // string "null".
                                        if (snapshot == null) {
                                            val propKeys = props.keys
                                            val propMetadata = props.metadata
                                            val propLast = propMetadata.size - 2
                                            if (propLast >= 0) {
                                                var propGroup = 0
                                                while (true) {
                                                    var propWord = propMetadata[propGroup]
                                                    if ((((propWord.inv() shl 7) and propWord) and -9187201950435737472L)
                                                        != -9187201950435737472L
                                                    ) {
                                                        val propSlots = 8 - ((propGroup - propLast).inv() ushr 31)
                                                        for (propSlot in 0 until propSlots) {
                                                            if ((propWord and 0xffL) < 128L) {
                                                                val key = propKeys[(propGroup shl 3) + propSlot] as PropertyKey?
                                                                val textKey = PropertyKeys.text
                                                                // Only the text property is reported. Every other
                                                                // property key in the config is scanned and ignored.
                                                                if (key == textKey) {
                                                                    val list = props.get(textKey) as List<*>?
                                                                    controller.sendTextChange(
                                                                        nodeId,
                                                                        (if (list != null) {
                                                                            list.firstOrNull() as StyledText?
                                                                        } else {
                                                                            null
                                                                        }).toString(),
                                                                    )
                                                                }
                                                            }
                                                            propWord = propWord shr 8
                                                        }
                                                        if (propSlots != 8) {
                                                            break
                                                        }
                                                    }
                                                    if (propGroup == propLast) {
                                                        break
                                                    }
                                                    propGroup++
                                                }
                                            }
                                        } else {
                                            val propKeys = props.keys
                                            val propMetadata = props.metadata
                                            val propLast = propMetadata.size - 2
                                            if (propLast >= 0) {
                                                var propGroup = 0
                                                while (true) {
                                                    var propWord = propMetadata[propGroup]
                                                    if ((((propWord.inv() shl 7) and propWord) and -9187201950435737472L)
                                                        != -9187201950435737472L
                                                    ) {
                                                        val propSlots = 8 - ((propGroup - propLast).inv() ushr 31)
                                                        for (propSlot in 0 until propSlots) {
                                                            if ((propWord and 0xffL) < 128L) {
                                                                val key = propKeys[(propGroup shl 3) + propSlot] as PropertyKey?
                                                                val textKey = PropertyKeys.text
                                                                if (key == textKey) {
                                                                    // For a known node, the first text item is compared
                                                                    // with the one in its snapshot, and a change is sent
                                                                    // only when they differ.
                                                                    val oldList = snapshot.config.props.get(textKey) as List<*>?
                                                                    val oldText = if (oldList != null) {
                                                                        oldList.firstOrNull() as StyledText?
                                                                    } else {
                                                                        null
                                                                    }
                                                                    val newList = props.get(textKey) as List<*>?
                                                                    val newText: StyledText?
                                                                    if (newList != null) {
                                                                        newText = newList.firstOrNull() as StyledText?
                                                                    } else {
                                                                        newText = null
                                                                    }
                                                                    if (oldText != newText) {
                                                                        // A new value of null is sent as the string "null".
                                                                        controller.sendTextChange(nodeId, newText.toString())
                                                                    }
                                                                }
                                                            }
                                                            propWord = propWord shr 8
                                                        }
                                                        if (propSlots != 8) {
                                                            break
                                                        }
                                                    }
                                                    if (propGroup == propLast) {
                                                        break
                                                    }
                                                    propGroup++
                                                }
                                            }
                                        }
                                    }
                                    word = word shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == currentLast) {
                                break
                            }
                            group++
                        }
                    }
                    // Previous snapshots are cleared only after both comparison passes have used
                    // them, and are then rebuilt from the current nodes.
                    previous.clear()
                    val refreshed = controller.currentNodes()
                    val refreshedKeys = refreshed.keys
                    val refreshedValues = refreshed.values
                    val refreshedMetadata = refreshed.metadata
                    val refreshedLast = refreshedMetadata.size - 2
                    if (refreshedLast >= 0) {
                        var group = 0
                        while (true) {
                            var word = refreshedMetadata[group]
                            if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount = 8 - ((group - refreshedLast).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((word and 0xffL) < 128L) {
                                        val index = (group shl 3) + slot
                                        val id = refreshedKeys[index]
                                        // Keys and values share one index, so the same group * 8 +
                                        // slot position reads both.
                                        val entry = refreshedValues[index] as NodeEntry
                                        // Each snapshot stores the node together with the current
                                        // node map, and these snapshots become the baseline for
                                        // the next run.
                                        previous.set(id, NodeSnapshot(entry.node, controller.currentNodes()))
                                    }
                                    word = word shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == refreshedLast) {
                                break
                            }
                            group++
                        }
                    }
                    // The root snapshot is replaced and pending is cleared last, after every event
                    // for this pass has been queued.
                    controller.previousRoot = NodeSnapshot(view.semanticsOwner.rootNode(), controller.currentNodes())
                    controller.pending = false
                }
            }
            26 -> {
                val handler = target as AsyncCallbackHandler
                synchronized(handler.lock) {
                    // Once the handler is shut down, this flush request is dropped without
                    // changing the count.
                    if (!handler.shutDown) {
                        // Each run consumes one pending flush. For example, a count of 2 does
                        // nothing on the first run and flushes on the second.
                        val remaining = --handler.pendingFlushCount
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                // A count below zero means more runs than requested flushes. This
                                // is recorded as internalException instead of being thrown on this
                                // thread.
                                val e = IllegalStateException()
                                synchronized(handler.lock) {
                                    handler.internalException = e
                                }
                            } else {
                                handler.flushInternal()
                            }
                        }
                    }
                }
            }
            27 -> (target as ResourceHandle).close()
            28 -> {
                val controller = target as StreamController
                // stopped is set before update, so update already sees the controller as stopped.
                controller.stopped = true
                controller.update()
            }
            else -> (target as DeferredCall).perform()
        }
    }
}
