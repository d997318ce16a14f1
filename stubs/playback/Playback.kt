// Stand-in for media3's player core, decoder counters and becoming-noisy receiver.
package playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.dispatch.DispatchingRunnable
import shared.ValueHolder

class DecoderCounters(@JvmField val droppedBufferCount: Int, @JvmField val renderedOutputBufferCount: Int)

class PlayerCore(@JvmField val context: Context, @JvmField val audioState: ValueHolder) {
    @JvmField var mediaMetadata: media.MediaDetails? = null
    @JvmField var playWhenReady = true

    fun updatePlayWhenReady(reason: Int, playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady
    }
}

class PlayerWrapper(@JvmField val player: PlayerCore)

class NoisyReceiverHolder(@JvmField val context: Context, owner: PlayerWrapper) {
    @JvmField val receiver = NoisyReceiver(this, owner)
    @JvmField var active = false
}

class NoisyReceiver(@JvmField val state: NoisyReceiverHolder, @JvmField val owner: PlayerWrapper) : BroadcastReceiver() {
    /**
     * The intent's action is not checked here, while media3 reacts only to
     * ACTION_AUDIO_BECOMING_NOISY and posts to its event handler.
     */
    override fun onReceive(context: Context, intent: Intent) = DispatchingRunnable(this, 11).run()
}
