/*
 * Builds the music list by reading the bundled music_config.json asset into a string, asking
 * ConfigHelper for a "music_config" value with that text as default, then parsing the chosen text
 * with Gson into MusicData objects. A null context or empty text gives an empty list.
 */
package com.zaldadex.music_lib.data

import android.content.Context

import com.zaldadex.music_lib.model.MusicData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import m7.ConfigHelper

import java.io.ByteArrayOutputStream

object MusicDataManager {

    @JvmStatic
    fun loadMusicList(context: Context?): List<MusicData> {
        if (null != context) {
            val inputStream = context.assets.open("music_config.json")
            var localConfig = ""
            try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                // Copies the asset in 1024-byte chunks until read returns -1, so any file size
                // fits.
                val bytes = ByteArray(1024)
                var len: Int
                while (inputStream.read(bytes).also { len = it } != -1) {
                    byteArrayOutputStream.write(bytes, 0, len)
                }
                inputStream.close()
                localConfig = byteArrayOutputStream.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Keeps the asset text aside, since localConfig may be replaced below and the parse
            // fallback needs the original.
            val bundledConfig = localConfig
            var config: String
            try {
                // remote value wins over the bundled asset when it is not empty
                config = ConfigHelper.getInstance().getValue("music_config", localConfig)
            } catch (e: Throwable) {
                e.printStackTrace()
                config = localConfig
            }

            // An empty result leaves the asset text in place rather than clearing it.
            if (config.isNotEmpty()) {
                localConfig = config
            }

            if (localConfig.isNotEmpty()) {
                val musicList: List<MusicData>? = try {
                    Gson().fromJson(localConfig,
                            object : TypeToken<List<MusicData>>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Gson().fromJson(bundledConfig,
                            object : TypeToken<List<MusicData>>() {}.type)
                }
                // Gson can yield null, for example for the JSON text null, which becomes an empty
                // list here.
                return musicList ?: ArrayList()
            }
        }

        return mutableListOf()
    }
}
