/*
 * Holds a request handler and a ready flag that starts false.
 */
package app.pipeline

import app.worker.RequestHandler

class PipelineProcessor(val handler: RequestHandler) {
    var ready = false
}
