/*
 * Provides two shared two-argument functions over a scope node and a state holder. MERGE asks
 * every registry in the holder's registries map to save its state, copies each non-empty result
 * into savedStates under the same key, and returns that map, or null when it ends up empty.
 * PASS_THROUGH, like any kind other than 0, returns its second argument unchanged.
 */
package app.state

import kotlin.jvm.internal.Lambda

class MapMergeFunction(arity: Int, val kind: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as Node
                val holder = p2 as StateHolder
                val builder = holder.registries
                val entryList = builder.keys
                val valueList = builder.values
                val metadata = builder.metadata
                var slot = 0
                // last indexes the final metadata word, so a one-word metadata array gives -1 and
                // the walk is skipped.
                val last = metadata.size - 2
                val savedStates = holder.savedStates
                if (last >= 0) {
                    // Walks the control bytes of the hash map and saves every occupied slot
                    while (true) {
                        var word = metadata[slot]
                        if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
                            // marks is 8 for every word before last and 7 for the last word,
                            // because (slot - last).inv() is negative only when slot equals last.
                            val marks = 8 - ((slot - last).inv() ushr 31)
                            for (offset in 0 until marks) {
                                if ((word and 0xffL) < 128L) {
                                    // Each byte below 128 marks an occupied entry whose index is
                                    // slot times 8 plus offset; for example, slot 2 with offset 3
                                    // gives 19.
                                    for (position in (slot shl 3) + offset..(slot shl 3) + offset) {
                                        val key = entryList[position]
                                        val values = (valueList[position] as StateRegistry).performSave()
                                        when {
                                            // An empty save removes the key, so savedStates keeps
                                            // no stale entry for that registry.
                                            values.isEmpty() -> savedStates.remove(key)
                                            else -> savedStates[key] = values
                                        }
                                    }
                                }
                                word = word shr 8
                            }
                            if (marks != 8) break
                        }
                        if (slot == last) break
                        slot++
                    }
                }
                return if (savedStates.isEmpty()) null else savedStates
            }

            else -> {
                // The cast fails unless the first argument is a Node, even though only the second
                // is returned.
                val scope = p1 as Node
                return p2
            }
        }
    }

    companion object {
        @JvmField
        val MERGE = MapMergeFunction(2, 0)

        @JvmField
        val PASS_THROUGH = MapMergeFunction(2, 1)
    }
}
