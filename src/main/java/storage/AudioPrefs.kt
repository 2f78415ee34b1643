package storage

import android.content.Context
import android.content.SharedPreferences
import config.AudioConfig

/** State of the downloaded coach-voice audio. */
object AudioPrefs {
    private const val NAME = "audio_download_sp"

    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /** The base audio pack of the current language (man or woman voice) has been downloaded and unzipped. */
    fun isBaseZipDownloaded(context: Context, isMan: Boolean): Boolean {
        val key = if (isMan) {
            "audio_data_" + AudioConfig.getLanguage() + "_base_zip_ok"
        } else {
            "audio_data_woman_" + AudioConfig.getLanguage() + "_base_zip_ok"
        }
        return getPreferences(context).getBoolean(key, false)
    }
}
