// Stand-in for Compose's key event wrapper.
package input

import android.view.KeyEvent

class InputEvent(val nativeEvent: KeyEvent)
