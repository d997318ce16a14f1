// Stand-in for ExoPlayer's audio service lookup.
package audio

import android.content.Context
import android.media.AudioManager

object AudioServices {
    fun audioManager(context: Context) = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
