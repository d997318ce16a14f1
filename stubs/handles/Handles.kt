// Stand-in for CameraX's reference to a camera controller.
package handles

class ControllerRef(@JvmField val controller: Any?)
