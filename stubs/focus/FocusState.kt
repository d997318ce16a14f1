// Stand-in for Compose's focus state.
package focus

class FocusState(val isFocused: Boolean)
