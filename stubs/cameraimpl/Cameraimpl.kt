// Stand-in for CameraX's camera implementation (a device): its state and open/close steps.
package cameraimpl

class CameraController(@JvmField var state: Int) {
    fun finishClosing(reopen: Boolean) {
        state = if (reopen) 9 else 1
    }

    fun tryOpen() {
        state = 3
    }
}

class StateCallbackHandler(@JvmField val controller: CameraController)
