package prefs;

import android.content.SharedPreferences;

import modules.speech.engine.utils.SoundPrefs;

/** The workout voice switches ("speaker_mute", "all_sound_mute"), in the sound preferences. */
public final class SpeakerSettings {
    public static final SpeakerSettings instance = new SpeakerSettings();

    private SpeakerSettings() {
    }

    public SharedPreferences getPreferences() {
        return SoundPrefs.INSTANCE.getPreferences();
    }
}
