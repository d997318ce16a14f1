/*
 * A single-method interface, so a lambda can act as the handler; the intent passed in may be null.
 */
package app.messaging

import android.content.Intent

fun interface IntentHandler {
    fun handleIntent(intent: Intent?)
}
