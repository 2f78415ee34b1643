/*
 * Hands out the shared preferences that VideoPreferences returns for a context, without adding any
 * logic of its own.
 */
package video

import android.content.Context
import android.content.SharedPreferences
import app.video.VideoPreferences

/**
 * Access to the video settings.
 */
object ComponentHolder {

    fun getPrefs(context: Context): SharedPreferences {
        return VideoPreferences.get(context)
    }
}
