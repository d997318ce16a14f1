/*
 * This interface has no members and only marks a type.
 */
package app.surface

interface SurfaceStateListener
