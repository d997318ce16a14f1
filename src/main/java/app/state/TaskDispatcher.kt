/*
 * Runs one of many small tasks chosen by kind, each reading its single input from target, so one
 * no-argument function type can carry many deferred actions. The general constructor sets both
 * fields, the action constructor fixes kind 19, and the composer constructor fixes kind 29. invoke
 * casts target to the type its branch expects, so a mismatched target fails with a cast exception,
 * and a kind with no branch reaches the throw at the end. Branches that only act return Unit,
 * while the rest return a built object, a value read from the target or a computed result.
 */
package app.state

import adapter.SourceAdapter

import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.V_2

import buffer.SizedBuffer

import builders.DescriptorBuilders

import choice.ChoiceItem

import component.ContainerState
import component.LazyRef

import connection.PooledConnection

import descriptor.ContextualDescriptor
import descriptor.Descriptor
import descriptor.DescriptorImpl
import descriptor.PolymorphicKindType
import descriptor.StructureKindType

import draw.CacheDrawNode
import draw.ScopedGraphicsContext

import errors.ErrorReporter

import gesture.ClickNode
import gesture.GestureNode

import host.HostView

import inject.InstanceProvider

import input.InputNode

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate

import javax.net.ssl.SSLPeerUnverifiedException

import keys.CompositeKey

import kotlin.jvm.internal.Lambda

import layout.SlotInfo
import layout.SlotLayoutState

import loader.ContextComponent
import loader.LoaderConfig
import loader.NamedComponent

import motion.MotionHost

import nodes.ComputedNode
import nodes.ValueNode

import observer.Batch
import observer.ObservedScopes

import paging.IndexTracker

import params.ParameterSet

import plugin.DescriptorHashing
import plugin.SingletonSerializer

import refs.ReferenceHolder

import screen.ScreenCallback
import screen.ScreenController

import serializers.PolymorphicTypeSerializer

import source.SourceSpec

import sql.DatabaseOpener
import sql.SqlHelper

import storage.DatabaseAccess

import theme.ThemedContext
import theme.ThemedResources

import tree.TreeNode
import tree.TreeNodes

import vectors.TrackedVector

class TaskDispatcher : Lambda<Any?>, Function0<Any?> {
    /**
     * Selects the branch taken in invoke and is fixed at construction.
     */
    val kind: Int
    /**
     * The one input of the task; each branch casts it to its own expected type.
     */
    val target: Any?

    override operator fun invoke(): Any? {

        when (kind) {
            0 -> {
                val node = target as Node
                val saver = node.saver
                // The node must hold a value before the saver resolves it; a null value fails with
                // IllegalArgumentException instead of reaching resolve.
                val value = node.value ?: throw IllegalArgumentException("Value should be initialized")
                return saver.resolve(node, value)
            }

            // Delivers the pending invalidations of every scope map to its onChanged callback,
            // clearing each set after its walk, and repeats the whole pass while
            // Batch.drainChanges reports true.
            1 -> {
                do {
                    val holder = target as Batch
                    synchronized(holder.lock) {
                        // The monitor is reentrant, so an onChanged callback that calls back in on
                        // the same thread takes the lock again; the flag makes that nested call
                        // skip the pass instead of walking sets already being iterated.
                        if (!holder.isNotifying) {
                            holder.isNotifying = true
                            try {
                                val scopeMaps = holder.scopeMaps
                                val content = scopeMaps.content
                                val size = scopeMaps.size
                                for (index in 0 until size) {
                                    val scopes = content[index] as ObservedScopes
                                    val invalidated = scopes.invalidated
                                    val elements = invalidated.elements
                                    val metadata = invalidated.metadata
                                    val last = metadata.size - 2
                                    if (last >= 0) {
                                        // Walks the control bytes of the hash set and visits every occupied slot
                                        var slot = 0
                                        while (true) {
                                            var word = metadata[slot]
                                            if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
                                                val marks = 8 - ((slot - last).inv() ushr 31)
                                                for (offset in 0 until marks) {
                                                    if ((word and 0xffL) < 128L) {
                                                        // The element index is slot times 8 plus the byte
                                                        // offset, since each metadata word holds the control
                                                        // bytes for 8 entries.
                                                        val element = elements[(slot shl 3) + offset]
                                                        scopes.onChanged.invoke(element)
                                                    }
                                                    word = word shr 8
                                                }
                                                if (marks != 8) break
                                            }
                                            if (slot == last) break
                                            slot++
                                        }
                                    }
                                    // Clearing each set after its callbacks run keeps the next
                                    // pass from delivering the same elements again.
                                    invalidated.clear()
                                }
                            } finally {
                                // Reset in finally so a throwing callback does not leave the batch
                                // marked as notifying, which would make every later pass skip.
                                holder.isNotifying = false
                            }
                        }
                    }
                } while (Batch.drainChanges(target as Batch))
                return Unit
            }

            // Returns a label built from the parameter set's string form.
            2 -> return "| >> parameters ${target as ParameterSet} "
            3 -> {
                val config = target as LoaderConfig
                val context = config.context
                val options = config.options
                return ContextComponent(context, options)
            }

            4 -> return NamedComponent(
                target as String
            )

            5 -> return SourceAdapter(target as SourceSpec, 1)
            6 -> return (
                    (target as InstanceProvider).get() as ContainerState
                    ).content

            7 -> {
                val node = target as CacheDrawNode
                // Creates the scoped context on first use and stores it on the node, so later
                // calls reuse the same one.
                var context = node.scopedContext
                if (context == null) {
                    context = ScopedGraphicsContext()
                    node.scopedContext = context
                }
                // Only a context without a graphics context takes the owner's; its layers are
                // released before the new graphics context is attached, and the owner must be a
                // HostView or the cast throws.
                if (context.graphicsContext == null) {
                    val graphicsContext = (TreeNodes.requireOwner(node) as HostView).graphicsContext
                    context.releaseLayers()
                    context.graphicsContext = graphicsContext
                }
                return context
            }

            8 -> {
                val node = target as InputNode
                node.invalidate()
                return Unit
            }

            9 -> {
                val descriptorKind = PolymorphicKindType.OPEN
                val typeParameters = emptyArray<Descriptor>()
                val serializer = target as PolymorphicTypeSerializer
                // Builds an open polymorphic descriptor with no type parameters, filled in by
                // DescriptorAction kind 14 for this serializer, and then pairs it with the
                // serializer's base class as a contextual descriptor.
                val descriptor = DescriptorBuilders.buildDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    descriptorKind,
                    typeParameters,
                    DescriptorAction(serializer, 14)
                )
                val baseClass = serializer.baseClass
                return ContextualDescriptor(descriptor, baseClass)
            }

            // Reads the first item, so an empty list throws IndexOutOfBoundsException.
            10 -> return ((target as ArrayList<*>).get(0) as ChoiceItem).resolveValue()
            11 -> {
                val resources: Resources = ThemedContext.superResources(target as ThemedContext)
                return ThemedResources(resources)
            }

            // The cast on target smart-casts it, so target.typeParameters reads from the same
            // DescriptorImpl.
            12 -> return DescriptorHashing.hashCodeOf(
                target as DescriptorImpl,
                target.typeParameters
            )

            13 -> {
                val tracker = target as IndexTracker
                val index = tracker.index
                val counter = tracker.counter
                // Advances the counter only while it still equals this tracker's index: with index
                // 3, a counter at 3 becomes 4, and a second call leaves 4 alone, so each tracker
                // moves the counter at most one step.
                if (index == counter.intValue) {
                    counter.intValue = counter.intValue + 1
                }
                return Unit
            }

            14 -> {
                (target as ScreenController).reload()
                return Unit
            }

            15 -> {
                (target as ScreenCallback).invoke()
                return Unit
            }

            16 -> {
                // Builds an object-kind descriptor named kotlin.Unit with no type parameters,
                // filled in by DescriptorAction kind 20.
                val objectKind = StructureKindType.OBJECT
                val typeParameters = emptyArray<Descriptor>()
                val serializer = target as SingletonSerializer
                return DescriptorBuilders.buildDescriptor(
                    "kotlin.Unit",
                    objectKind,
                    typeParameters,
                    DescriptorAction(serializer, 20)
                )
            }

            17 -> {
                // Opens the writable database under the opener's monitor, counting the open and
                // recording the calling thread, then runs the access with that database outside
                // the lock.
                val access = (target as LazyRef).value as DatabaseAccess
                val opener = access.opener as DatabaseOpener
                val database = synchronized(opener) {
                    opener.database = (opener.helper as SqlHelper).writableDatabase
                    // openCount and openThreads change together inside the lock, so other holders
                    // of the opener's monitor always see them in step.
                    opener.openCount++
                    val threads = opener.openThreads as LinkedHashSet<Thread>
                    val thread = Thread.currentThread()
                    threads.add(thread)
                    opener.database as SQLiteDatabase
                }
                return access.execute(database)
            }

            18 -> {
                val shared = SizedBuffer.SHARED
                val value = (target as ReferenceHolder).value
                return SizedBuffer(26)
            }

            19 -> {
                // Only SSLPeerUnverifiedException becomes an empty list; any other exception from
                // the action propagates to the caller.
                return try {
                    (target as Function0<*>).invoke() as List<*>
                } catch (ignored: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }

            20 -> return (target as ValueNode).value
            21 -> return (target as ComputedNode).compute()
            22 -> {
                val key = target as CompositeKey
                val tag = key.tag
                // Joins head, optional tag and tail with '#': head a, tag b and tail c give a#b#c,
                // while an empty tag gives a#c.
                return StringBuilder()
                    .append(key.head)
                    .append(if (tag.length > 0) "#" + tag else "")
                    .append('#')
                    .append(key.tail)
                    .toString()
            }

            // Returns an MD5 digest; if it is unavailable, the failure goes to the reporter held
            // by the target and the result is null, so callers must handle null.
            23 -> return try {
                MessageDigest.getInstance("MD5")
            } catch (ex: NoSuchAlgorithmException) {
                ((target as ReferenceHolder).value as ErrorReporter).report(
                    IllegalStateException("Storage cannot work with templates!", ex)
                )
                null
            }

            24 -> {
                // The connection must have a handshake, or this fails with NullPointerException,
                // and every peer certificate must be an X509Certificate, or the cast throws.
                val handshake = (target as PooledConnection).handshake!!
                return (handshake.peerCertificates() as Iterable<*>).map { it as X509Certificate }
            }

            25 -> {
                val host = target as MotionHost
                val clock = host.clock
                // Stores the clock's current time value as a Long, or 0 when the host has no
                // clock.
                host.lastTime = if (clock != null) (clock.timeState.value as Number).toLong() else 0L
                return Unit
            }

            26 -> {
                (target as ClickNode).onClick.invoke()
                // Always returns true once the click callback has run.
                return true
            }

            27 -> return (target as GestureNode).delegate.request(7)
            28 -> {
                // When the root's child count differs from the count the state holds, every stored
                // slot is flagged to recompose and a remeasure is requested.
                val state = (target as SlotLayoutState).state()
                val root = state.root
                val childCount = (root.children() as TrackedVector).vector.size
                if (state.knownChildCount != childCount) {
                    val slots = state.slots
                    val values = slots.values
                    val metadata = slots.metadata
                    val last = metadata.size - 2
                    if (last >= 0) {
                        // Marks every stored slot for recomposition
                        var slot = 0
                        while (true) {
                            var word = metadata[slot]
                            if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
                                val marks = 8 - ((slot - last).inv() ushr 31)
                                for (offset in 0 until marks) {
                                    if ((word and 0xffL) < 128L) {
                                        (values[(slot shl 3) + offset] as SlotInfo).forceRecompose = true
                                    }
                                    word = word shr 8
                                }
                                if (marks != 8) break
                            }
                            if (slot == last) break
                            slot++
                        }
                    }
                    // A remeasure is requested only when none is pending, so repeated calls do not
                    // queue duplicates.
                    if (!root.isRemeasurePending()) {
                        TreeNode.requestRemeasure(root, false, 7)
                    }
                }
                return Unit
            }
        }

        // Reached for any kind with no branch above.
        throw NullPointerException()
    }

    /**
     * Stores the composer as target under kind 29.
     */
    constructor(value: androidx.compose.runtime.Composer, visitor: V_2) : super(0) {
        kind = 29
        target = value
    }

    /**
     * General form that takes any target together with the kind that selects its branch.
     */
    constructor(value: Any?, code: Int) : super(0) {
        kind = code
        target = value
    }

    /**
     * Wraps an action that yields a list, under kind 19.
     */
    constructor(action: Function0<*>) : super(0) {
        kind = 19
        target = action
    }

}
