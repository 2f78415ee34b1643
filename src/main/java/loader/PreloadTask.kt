/*
 * Touches a few stored settings on a background thread so that later reads find them already
 * loaded. Any exception is only printed.
 */
package loader

import android.content.Context
import config.WorkoutSettings
import userdata.UserSp

/**
 * 在后台线程预先读入启动时要用的 SharedPreferences
 */
class PreloadTask(private val context: Context) : Runnable {

    override fun run() {
        try {
            // Each value is read and thrown away, because only the loading matters.
            UserSp.gender
            UserSp.getWeightUnit()
            WorkoutSettings.quietSound
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
