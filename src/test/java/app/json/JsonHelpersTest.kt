/*
 * Covers small JSON writing helpers and a suspending serializer. QuotedNumberWriter prints
 * integers through a JsonSink as unsigned values, optionally in quotes. Serializer keeps its
 * coroutine state in pending, so each resume continues where the last one stopped.
 */
package app.json

import encoding.Serializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class JsonHelpersTest {
    /**
     * This sink appends every write to one buffer so the whole output can be compared as text.
     */
    class Out : JsonSink {
        val text = StringBuilder()
        override fun writeChar(c: Char) { text.append(c) }
        override fun writeKey(key: String) { text.append(key) }
        override fun writeString(text: String) { this.text.append(text) }
        override fun writeLong(n: Long) { text.append(n) }
    }

    @Test
    fun unsignedNumbersQuotedAndRaw() {
        for (quoted in listOf(true, false)) {
            val out = Out()
            with(QuotedNumberWriter(out, quoted)) {
                // Negative values print as unsigned: -1 becomes 2^32-1 for Int, 255 for Byte,
                // 65535 for Short and 2^64-1 for Long.
                writeInt(-1); writeByte(-1); writeShort(-1); writeLong(-1); writeLong(0); writeLong(42); writeInt(7)
            }
            val q = if (quoted) "\"" else ""
            val expected = listOf("4294967295", "255", "65535", "18446744073709551615", "0", "42", "7")
            assertEquals(expected.joinToString("") { q + it + q }, out.text.toString())
        }
        val styles = listOf(CompactStyle.instance, IndentedStyle.instance, LenientCompactStyle.instance, LenientIndentedStyle.instance)
        // Indented styles use prefix 1, compact ones 0.
        assertEquals(listOf(0, 1, 0, 1), styles.map(JsonStyle::prefix))
    }

    @Test
    fun charSequences() {
        val chars = CharArraySequence("hello".toCharArray())
        // Shrinking length limits both toString and subSequence, and an end past the length, such
        // as 9, is cut down to 3.
        chars.length = 3
        assertEquals(3, chars.length)
        assertEquals("hel", chars.toString())
        assertEquals("el", chars.subSequence(1, 9))
        assertEquals("text", CharText("text").source)
    }

    @Test
    fun serializerResumesFromState() {
        var done: Any? = null
        val serializer = Serializer(listOf("a", "b"))
        // The first call suspends and parks its state in pending; each resume stores a value under
        // the next key, and the second resume completes the continuation with the map.
        assertSame(COROUTINE_SUSPENDED, Serializer.process(serializer, null, Continuation(EmptyCoroutineContext) { done = it.getOrThrow() }))
        val state = serializer.pending as SuspendingCallState
        state.resumeWith(Result.success(1))
        assertSame(state, serializer.pending)
        assertEquals(2, state.label)
        state.resumeWith(Result.success(2))
        assertEquals(mapOf("a" to 1, "b" to 2), done)
    }
}
