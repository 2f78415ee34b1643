/*
 * Single holder of the private preferences file "speaker_prefs", fetched anew from AppContext on
 * each call; SoundUtils and SoundSettings read and write the sound switches through it.
 */
package modules.speech.engine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppContext;

/**
 * The sound switches of the workout ("all_sound_mute", "speaker_mute"), kept in their own
 * preferences file.
 */
public final class SoundPrefs {
    public static final SoundPrefs INSTANCE = new SoundPrefs();

    private SoundPrefs() {
    }

    public SharedPreferences getPreferences() {
        Context context = AppContext.INSTANCE.getContext();
        return context.getSharedPreferences("speaker_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The caller passes the preferences in, usually from getPreferences; a null one makes the
     * write a no-op.
     */
    public void putBoolean(SharedPreferences preferences, String key, boolean value) {
        if (preferences == null) {
            return;
        }
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        SharedPreferences preferences = getPreferences();
        return preferences != null ? preferences.getBoolean(key, defValue) : defValue;
    }
}
