// Stand-in for a focus-changed handler node.
package handlers

import focus.FocusState

class FocusHandler(private val onFocusChanged: (FocusState) -> Unit) {
    fun handle(state: FocusState) = onFocusChanged(state)
}
