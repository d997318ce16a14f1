// Stand-in for Compose's snapshot apply-observer and click-action function types.
package actions

interface ApplyObserver

interface ClickAction {
    fun invoke(): Any?
}
