/*
 * Reads and writes the background-music settings in the private preferences file "music_sp". When
 * AppContextHolder has no context, reads fall back to off, no track ("") and half volume (0.5),
 * and saves are dropped.
 */
package m7

import android.content.Context
import android.content.SharedPreferences
import base.AppContextHolder

/** Background music settings: on/off, chosen track, volume. */
object MusicPrefs {
    /**
     * Looked up on each access, so the settings start working as soon as the app context is set.
     */
    private val prefs: SharedPreferences?
        get() = AppContextHolder.getContext()?.getSharedPreferences("music_sp", Context.MODE_PRIVATE)

    val isMusicEnabled: Boolean
        get() = prefs?.getBoolean("music_enabled", false) ?: false

    val selectedMusic: String
        get() = prefs?.getString("selected_music", "") ?: ""

    val volume: Float
        get() = prefs?.getFloat("music_volume", 0.5f) ?: 0.5f

    fun saveMusicEnabled(enabled: Boolean) {
        prefs?.edit()?.putBoolean("music_enabled", enabled)?.apply()
    }

    fun saveSelectedMusic(music: String) {
        prefs?.edit()?.putString("selected_music", music)?.apply()
    }

    fun saveVolume(volume: Float) {
        prefs?.edit()?.putFloat("music_volume", volume)?.apply()
    }
}
