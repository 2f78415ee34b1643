package common.workout.process.audio

import com.zaldadex.music_lib.player.MusicPlayer

/** The workout's background music, as the info page reaches it: the one [MusicPlayer]. */
class AudioPlayer private constructor() {
    companion object {
        @JvmStatic
        fun getInstance(): MusicPlayer = MusicPlayer.instance()
    }
}
