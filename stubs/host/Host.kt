// Stand-in for the Compose host view: the graphics context it owns.
package host

class HostView(val graphicsContext: Any)
