/*
 * Checks the saver functions behind StateHolder. MERGE collects each registry's saved values, WRAP
 * builds a holder from a map, and PASS_THROUGH and IDENTITY return their input unchanged.
 */
package app.state

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class MapFunctionsTest {
    @Test
    fun mergeSavesEveryRegistryAndWrapRestores() {
        val holder = MapWrapFunction.WRAP(mapOf("stale" to listOf(1))) as StateHolder
        // A registry that saves nothing drops its key, including the stale entry restored under
        // it.
        holder.registries["stale"] = StateRegistry()
        for (i in 0..8) holder.registries["r$i"] = StateRegistry().apply { registerProvider("v") { i } }
        val node = Node(Saver(MapMergeFunction.MERGE, MapWrapFunction.WRAP), holder)
        val expected = (0..8).associate { "r$it" to mapOf("v" to listOf(it)) }
        assertEquals(expected, MapMergeFunction.MERGE(node, holder))

        val empty = MapWrapFunction.WRAP(mapOf("stale" to listOf(1))) as StateHolder
        empty.registries["stale"] = StateRegistry()
        // When no registry saves anything, MERGE returns null.
        assertNull(MapMergeFunction.MERGE(node, empty))
        assertSame(holder, MapMergeFunction.PASS_THROUGH(node, holder))
        assertSame(holder, MapWrapFunction.IDENTITY(holder))
    }
}
