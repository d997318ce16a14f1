/*
 * Declares one callback that receives the dispatch callback belonging to a released audio track.
 */
package app.audio

import app.dispatch3.DispatchCallback

interface AudioListener {
    fun onAudioTrackReleased(callback: DispatchCallback)
}
