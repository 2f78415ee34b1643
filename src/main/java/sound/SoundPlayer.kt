/*
 * Holds the shared SoundPool, built on first use for at most two simultaneous streams of media
 * sonification audio, a map of loaded sound ids, and a playback volume that only setVolume
 * changes.
 */
package sound

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import core.AppContext

/**
 * 提示音：SoundPool 和已加载的声音 id
 */
object SoundPlayer {

    val soundIds = HashMap<Int, Int>()

    val context: Context
        get() = AppContext.context

    val soundPool: SoundPool by lazy {
        SoundPool.Builder()
            .setMaxStreams(2)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .build()
    }

    var volume = 1f
        private set

    fun setVolume(volume: Float) {
        this.volume = volume
    }
}
