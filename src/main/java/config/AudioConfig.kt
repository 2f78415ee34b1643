package config

import app.locale.LocaleHelper

/**
 * Settings of the coach-voice audio download: the language of the audio packs and the languages served from the
 * language-specific folder ("0/") of the audio server.
 */
object AudioConfig {
    @JvmField
    var isDebug = false

    /** Languages whose man voice lives under the "0/" folder. */
    val manAudioMap = HashMap<String, String>()

    /** Languages whose woman voice lives under the "0/" folder. */
    val womanAudioMap = HashMap<String, String>()

    @JvmStatic
    fun getLanguage(): String = LocaleHelper.getLanguageTag()
}
