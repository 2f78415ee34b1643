/*
 * Reads and writes the TTS engine and voice settings. The getter fetches the preferences again on
 * every access. When AppContextHolder returns no context, every setter does nothing and both
 * getters return an empty string.
 */
package lib.common.core.tts

import android.content.Context
import android.content.SharedPreferences
import base.AppContextHolder

/**
 * TTS engine and voice settings, kept in the "tts_sp" preferences.
 */
object TTSSettings {
    private val prefs: SharedPreferences?
        get() = AppContextHolder.getContext()?.getSharedPreferences("tts_sp", Context.MODE_PRIVATE)

    fun getEngineName(): String = prefs?.getString("tts_engine_name", "") ?: ""

    fun setEngineName(name: String) {
        prefs?.edit()?.putString("tts_engine_name", name)?.apply()
    }

    fun setEngineLabel(label: String) {
        prefs?.edit()?.putString("tts_engine_label", label)?.apply()
    }

    fun getVoiceLanguage(): String = prefs?.getString("voice_language", "") ?: ""

    /**
     * This value is stored under the key "has_checked_default_engine".
     */
    fun setHasEngine(hasEngine: Boolean) {
        prefs?.edit()?.putBoolean("has_checked_default_engine", hasEngine)?.apply()
    }
}
