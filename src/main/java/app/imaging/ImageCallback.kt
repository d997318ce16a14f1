/*
 * A member-less interface, usable only to mark a type.
 */
package app.imaging

interface ImageCallback
