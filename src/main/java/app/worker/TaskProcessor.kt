/*
 * A request handler that a lambda can implement, and a holder for it with a ready flag that starts
 * false.
 */
package app.worker

import app.dispatch.OperationRequest

fun interface RequestHandler {
    fun process(request: OperationRequest?)
}

class TaskProcessor(val handler: RequestHandler) {
    var ready = false
}

class RequestParams
