// Stand-in for the serialization library's string source: it keeps the text.
package parsing

open class StringSource(@JvmField val source: String)
