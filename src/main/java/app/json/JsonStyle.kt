/*
 * Holds an int prefix and a boolean suffix, both fixed at construction; the class is open for
 * subclassing.
 */
package app.json

open class JsonStyle(@JvmField val prefix: Int, @JvmField val suffix: Boolean)
