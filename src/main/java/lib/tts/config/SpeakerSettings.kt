package lib.tts.config

import android.content.SharedPreferences
import modules.speech.engine.utils.SoundPrefs

/** The workout voice switches ("speaker_mute", "all_sound_mute"), in the sound preferences. */
object SpeakerSettings {

    /**
     * Declared nullable, so Kotlin callers must check it before reading the switches.
     */
    @JvmStatic
    fun loadPreferences(): SharedPreferences? = SoundPrefs.INSTANCE.preferences
}
