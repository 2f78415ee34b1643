/*
 * Workout settings. timeoutMillis and callback live only in memory, while quietSound reads and
 * writes the "workout_settings" preferences on each access, which needs AppContext.context set
 * first.
 */
package config

import android.content.Context
import core.AppContext
import listeners.SettingsCallback

/**
 * 运动相关设置
 */
object WorkoutSettings {

    private const val SP_NAME = "workout_settings"

    /** 加载超时（毫秒），只在内存中 */
    var timeoutMillis = 30000

    var callback: SettingsCallback? = null

    /** 提示音减半音量 */
    var quietSound: Boolean
        get() = sp().getBoolean("quiet_sound", false)
        set(value) {
            sp().edit().putBoolean("quiet_sound", value).apply()
        }

    private fun sp() = AppContext.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
}
