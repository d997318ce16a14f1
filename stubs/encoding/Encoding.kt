// Stand-in for the JSON serialization library: its writer over a sink and its suspending object reader.
package encoding

import app.json.JsonSink
import app.json.SuspendingCallState
import lang.Parser
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

open class JsonWriter(@JvmField val sink: JsonSink) {
    open fun writeInt(value: Int) = writeRaw(value.toString())
    open fun writeByte(value: Byte) = writeRaw(value.toString())
    open fun writeShort(value: Short) = writeRaw(value.toString())
    open fun writeLong(value: Long) = sink.writeLong(value)

    fun writeQuoted(text: String) {
        sink.writeChar('"')
        sink.writeString(text)
        sink.writeChar('"')
    }

    fun writeRaw(text: String) = sink.writeString(text)
}

// Reads an object of the given field names; each value comes in when the suspended call is resumed.
open class Serializer(@JvmField val names: List<String>) {
    @JvmField
    var pending: Continuation<Any?>? = null

    companion object {
        @JvmStatic
        fun process(serializer: Serializer, parser: Parser?, continuation: Continuation<Any?>): Any? {
            val state = if (continuation is SuspendingCallState && continuation.label and Int.MIN_VALUE != 0) {
                continuation.apply { label -= Int.MIN_VALUE }
            } else SuspendingCallState(serializer, continuation)
            if (state.label == 0) {
                state.map = LinkedHashMap<String, Any?>()
                state.parser = parser
                state.currentSerializer = serializer
            } else {
                @Suppress("UNCHECKED_CAST")
                (state.map as MutableMap<String, Any?>)[state.name] = state.result
            }
            val next = state.label
            if (next == serializer.names.size) return state.map
            state.name = serializer.names[next]
            state.label = next + 1
            serializer.pending = state
            return COROUTINE_SUSPENDED
        }
    }
}
