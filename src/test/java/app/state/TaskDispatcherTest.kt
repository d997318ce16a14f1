/*
 * Exercises TaskDispatcher, which takes a target and an integer kind and, when invoked, runs the
 * action for that kind. The actions include saving state, building components, formatting values,
 * running node callbacks, building serial descriptors, notifying observers and opening a database.
 * The check helper tags each pair with its index, so a failure names the case. Cases in one check
 * are evaluated in order, and some rely on earlier runs: the second kind 7 call, for example,
 * returns the context the first one stored.
 */
package app.state

import adapter.SourceAdapter
import android.app.Activity
import android.app.Application
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.V_2
import buffer.SizedBuffer
import builders.DescriptorBuilders
import choice.ChoiceItem
import component.ContainerState
import component.LazyRef
import connection.Handshake
import connection.PooledConnection
import descriptor.ContextualDescriptor
import descriptor.DescriptorImpl
import descriptor.PolymorphicKindType
import descriptor.StructureKindType
import draw.CacheDrawNode
import errors.ErrorReporter
import gesture.ClickNode
import gesture.GestureDelegate
import gesture.GestureNode
import host.HostView
import inject.InstanceProvider
import input.InputNode
import keys.CompositeKey
import layout.SlotInfo
import layout.SlotLayoutState
import layout.SubcomposeState
import loader.ContextComponent
import loader.LoaderConfig
import loader.NamedComponent
import motion.MotionClock
import motion.MotionHost
import motion.TimeState
import nodes.ComputedNode
import nodes.ValueNode
import observer.Batch
import observer.ObservedScopes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import paging.IndexTracker
import params.ParameterSet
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
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.util.Base64
import javax.net.ssl.SSLPeerUnverifiedException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskDispatcherTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun run(target: Any?, kind: Int) = TaskDispatcher(target, kind).invoke()

    private fun check(vararg cases: Pair<Any?, Any?>) =
        cases.forEachIndexed { i, (actual, expected) -> assertEquals("case $i", expected, actual) }

    @Test
    fun kind0SavesThroughTheSaver() {
        // Kind 0 keeps saved entries that have no registry, drops the one whose registry saves
        // nothing, and adds registry r's values as lists.
        val holder = StateHolder(mapOf("old" to "x", "gone" to "y"))
        holder.registries["gone"] = StateRegistry()
        holder.registries["r"] = StateRegistry().apply { registerProvider("k") { 5 } }
        val saver = Saver(MapMergeFunction.MERGE, MapWrapFunction.WRAP)
        val saved = run(Node(saver, holder), 0)
        assertEquals(mapOf("old" to "x", "r" to mapOf("k" to listOf(5))), saved)
        // Restoring the saved map gives a holder with the same saved states.
        assertEquals(saved, (saver.restore(saved) as StateHolder).savedStates)
        // A node with no holder is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { run(Node(saver, null), 0) }
    }

    @Test
    fun valueKinds() {
        val spec = SourceSpec()
        // A Base64 X.509 certificate is parsed here so kind 24 can return it from the handshake.
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(Base64.getDecoder().decode(CERT).inputStream())
        // Kind 18 on an empty reference yields a 26-byte buffer, and kind 22 joins non-empty parts
        // with '#', so an empty middle part gives a#c. The lambda-only constructor returns the
        // lambda's result, and an SSLPeerUnverifiedException from that lambda yields an empty
        // list.
        check(
            run(ParameterSet(1, "a"), 2) to "| >> parameters [1, a] ",
            (run(LoaderConfig(app, "o"), 3) as ContextComponent).let { it.context to it.options } to (app to "o"),
            (run("n", 4) as NamedComponent).name to "n",
            (run(spec, 5) as SourceAdapter).let { it.spec to it.mode } to (spec to 1),
            run(InstanceProvider { ContainerState("c") }, 6) to "c",
            run(arrayListOf(ChoiceItem("x"), ChoiceItem("y")), 10) to "x",
            (run(ThemedContext(app), 11) as ThemedResources).base to app.resources,
            (run(ReferenceHolder(null), 18) as SizedBuffer).bytes.size to 26,
            TaskDispatcher { listOf(1) }.invoke() to listOf(1),
            TaskDispatcher { throw SSLPeerUnverifiedException("p") }.invoke() to emptyList<Any>(),
            run(ValueNode(7), 20) to 7,
            run(ComputedNode { 8 }, 21) to 8,
            run(CompositeKey("a", "b", "c"), 22) to "a#b#c",
            run(CompositeKey("a", "", "c"), 22) to "a#c",
            (run(ReferenceHolder(ErrorReporter()), 23) as MessageDigest).algorithm to "MD5",
            run(PooledConnection(Handshake(listOf(cert))), 24) to listOf(cert),
        )
        // For kind 24, a connection with no handshake throws NullPointerException.
        assertThrows(NullPointerException::class.java) { run(PooledConnection(null), 24) }
        assertThrows(NullPointerException::class.java) {
            val activity = Robolectric.buildActivity(Activity::class.java).create().get()
            // This Composer and V_2 pairing throws NullPointerException when invoked.
            TaskDispatcher(Composer(activity) {}, V_2()).invoke()
        }
    }

    @Test
    fun nodeActionKinds() {
        val calls = ArrayList<Any?>()
        // Kinds 8, 14 and 15 return Unit, kind 26 returns true, and kind 27 passes 7 to the
        // delegate and returns its result.
        check(
            run(InputNode { calls += 8 }, 8) to Unit,
            run(ScreenController { calls += 14 }, 14) to Unit,
            run(ScreenCallback { calls += 15 }, 15) to Unit,
            run(ClickNode { calls += 26 }, 26) to true,
            run(GestureNode(GestureDelegate { calls += it; "r" }), 27) to "r",
        )
        // Each action ran exactly once, in dispatch order.
        assertEquals(listOf(8, 14, 15, 26, 7), calls)
    }

    @Test
    fun descriptorKinds() {
        // Kind 9 wraps a polymorphic descriptor with type and value elements inside a contextual
        // one for the base class.
        val base = run(PolymorphicTypeSerializer(String::class), 9) as ContextualDescriptor
        val poly = base.original as DescriptorImpl
        // Kind 16 builds an object descriptor named kotlin.Unit that carries the serializer's
        // annotations.
        val unit = run(SingletonSerializer(listOf(Suppress("x"))), 16) as DescriptorImpl
        val plain = DescriptorBuilders.buildDescriptor("n", PolymorphicKindType.OPEN, emptyArray()) {}
        check(
            base.baseClass to String::class,
            poly.serialName to "kotlinx.serialization.Polymorphic",
            poly.kind to PolymorphicKindType.OPEN,
            poly.elementNames to listOf("type", "value"),
            poly.elementDescriptors.map { it.serialName } to listOf("kotlin.String", "kotlinx.serialization.Polymorphic<String>"),
            unit.serialName to "kotlin.Unit",
            unit.kind to StructureKindType.OBJECT,
            unit.annotations to listOf(Suppress("x")),
            run(plain, 12) to run(DescriptorBuilders.buildDescriptor("n", PolymorphicKindType.OPEN, emptyArray()) {}, 12),
        )
        // Kind 12 gives equal results for descriptors built from the same inputs, and a different
        // result once a type parameter is added.
        assertNotEquals(run(plain, 12), run(DescriptorBuilders.buildDescriptor("n", PolymorphicKindType.OPEN, arrayOf(poly)) {}, 12))
    }

    @Test
    fun kind1NotifiesEachInvalidatedScopeOnce() {
        val batch = Batch()
        val seen = ArrayList<Any?>()
        // Dispatching kind 1 again from inside a notification returns Unit without notifying
        // anything twice.
        val first = ObservedScopes { seen += it; if (it == 1) assertEquals(Unit, run(batch, 1)) }
        (1..10).forEach { first.invalidated.add(it) }
        val second = ObservedScopes { seen += it }.apply { invalidated.add("c") }
        batch.scopeMaps.add(first)
        batch.scopeMaps.add(second)
        // Each invalidated scope is notified once, map by map in insertion order, and the batch
        // then leaves notifying mode.
        assertEquals(Unit, run(batch, 1))
        assertEquals((1..10).toList() + "c", seen)
        assertEquals(false, batch.isNotifying)
        // Invalidations are consumed, so a second run notifies nothing.
        run(batch, 1)
        assertEquals(11, seen.size)
    }

    @Test
    fun nodeStateKinds() {
        val counter = MutableIntState(3)
        // Two kind 13 runs on the same counter leave it at 4, not 5.
        run(IndexTracker(3, counter), 13)
        run(IndexTracker(3, counter), 13)
        val timed = MotionHost(MotionClock(TimeState(42)))
        val idle = MotionHost(null)
        // Kind 25 copies the clock's time into lastTime; without a clock, lastTime stays 0.
        run(timed, 25)
        run(idle, 25)
        val node = CacheDrawNode(HostView("gc"))
        // Kind 7 creates a scoped graphics context and stores it on the node.
        val context = run(node, 7) as draw.ScopedGraphicsContext
        // These changes are undone by the next kind 7 run, which returns the same context, puts
        // back the host's graphics context and clears the layers.
        context.graphicsContext = null
        context.layers += "layer"
        check(
            counter.intValue to 4,
            timed.lastTime to 42L,
            idle.lastTime to 0L,
            node.scopedContext to context,
            run(node, 7) to context,
            context.graphicsContext to "gc",
            context.layers to emptyList<Any>(),
        )
    }

    @Test
    fun kind28FlagsSlotsAndRemeasuresOnce() {
        // known child count, remeasure already pending -> slots flagged, remeasure requests
        for ((known, pending, flagged, requests) in listOf(listOf(1, false, true, 1), listOf(1, true, true, 0), listOf(2, false, false, 0))) {
            val root = TreeNode().apply { childNodes.add("a"); childNodes.add("b"); remeasurePending = pending as Boolean }
            val state = SubcomposeState(root, known as Int)
            val slots = (1..9).map { SlotInfo().also { s -> state.slots[it] = s } }
            // The root has two children. A known count of 1 flags every slot for recomposition and
            // requests one remeasure unless one is already pending, while a count of 2 changes
            // nothing.
            assertEquals(Unit, run(SlotLayoutState(state), 28))
            assertEquals(List(9) { flagged }, slots.map { it.forceRecompose })
            assertEquals(requests, root.remeasures)
        }
    }

    @Test
    fun kind17OpensUnderTheOpenersLock() {
        val opener = DatabaseOpener(SqlHelper(app, null))
        val ref = LazyRef { DatabaseAccess(opener) { db -> db.compileStatement("select 6 * 7").simpleQueryForLong() } }
        var result: Any? = null
        val worker = Thread { result = run(ref, 17) }
        // Holding the opener's monitor keeps the worker from opening, so after 300 ms nothing is
        // open yet; this shows that kind 17 opens inside synchronized(opener).
        synchronized(opener) {
            worker.start()
            worker.join(300)
            assertEquals(0, opener.openCount)
        }
        // Once the lock is released, the worker opens the database once, from its own thread,
        // through the helper's writable database, and the query returns 42.
        worker.join()
        assertEquals(42L, result)
        assertEquals(1, opener.openCount)
        assertEquals(setOf(worker), opener.openThreads)
        assertSame(opener.helper.writableDatabase, opener.database)
    }

    companion object {
        const val CERT = "MIIBEjCBuQIUUtnONbtAa8alkPogqWhWbAYNGkswCgYIKoZIzj0EAwIwDDEKMAgGA1UEAwwBYTAeFw0yNjEyMTUyMzI0MDFaFw0zNj" +
            "EyMTIyMzI0MDFaMAwxCjAIBgNVBAMMAWEwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAARNRSjo7+yU4sRKU7KvEgaUvTmBF44Shd2ekvrBKFeychtd" +
            "fo/MeyCLu/Gg+3dd2ZWIAJsYXcJqhOqYOrOM6z3zMAoGCCqGSM49BAMCA0gAMEUCIGtuFH3dh3mfxAYPgGc7BlM8EFpg+JjLAvweBZAmnudfAiEAgXkB" +
            "VsPej0PlZEhcH23o3DrORl7KC4Xg7B/hDv7VcDI="
    }
}
