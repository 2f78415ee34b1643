/*
 * One track with its file, name, cover names, duration, download status and progress.
 */
package com.zaldadex.music_lib.model

import androidx.annotation.Keep

@Keep
data class MusicData(
        var music: String,
        var name: String,
        var cover: String,
        var coverDefault: String,
        var duration: Int,
        var status: Int,
        var downloadProgress: Int
) {
    /**
     * Values that status takes: not downloaded, downloaded, or downloading.
     */
    companion object {
        const val STATUS_NOT_EXIST = 0        //未下载
        const val STATUS_DOWNLOAD_COMPLETE = 1  //下载完成
        const val STATUS_DOWNLOADING = 2      //下载中
    }


    /**
     * A non-empty coverDefault points to the bundled asset cover folder; otherwise the remote URL
     * is built from cover.
     */
    fun getCoverPath(): String {
        return if (coverDefault.isNotEmpty()) {
            "file:///android_asset/cover/$coverDefault"
        } else {
            "https://resource.example/music/bgm/cover/$cover"
        }
    }
}
