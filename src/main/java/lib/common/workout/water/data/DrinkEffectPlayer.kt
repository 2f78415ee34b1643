package lib.common.workout.water.data

import android.content.Context
import android.media.MediaPlayer

/**
 * Plays the sound effect of drinking a cup.
 */
class DrinkEffectPlayer private constructor() {

    private var player: MediaPlayer? = null

    /** [type]: 0 = primary cup set, 1 = secondary; [soundRes]: the raw sound of the cup. */
    fun play(context: Context, type: Int, soundRes: Int) {
        player?.release()
        val mp = MediaPlayer.create(context.applicationContext, soundRes) ?: return
        player = mp
        mp.setOnCompletionListener {
            it.release()
            if (player === it) {
                player = null
            }
        }
        mp.start()
    }

    companion object {
        val instance = DrinkEffectPlayer()
    }
}
