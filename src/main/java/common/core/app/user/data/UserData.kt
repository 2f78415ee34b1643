package common.core.app.user.data

import android.content.Context
import android.content.SharedPreferences
import app.measure.AppConfig
import core.AppContext

/**
 * The user's saved values (SharedPreferences "UserData"); next to a value, "<key>__udt" keeps the time it was set,
 * e.g. when this install became a new user (the start of the history charts).
 */
object UserData {

    val instance: UserData
        get() = this

    val context: Context
        get() = AppContext.context

    val preferences: SharedPreferences
        get() = context.getSharedPreferences("UserData", Context.MODE_PRIVATE)

    private fun updateTimeKey(keyRes: Int): String = context.getString(keyRes) + "__udt"

    /** When the value of the key was set, 0 if never. */
    fun getUpdateTime(keyRes: Int): Long = preferences.getLong(updateTimeKey(keyRes), 0L)

    fun setUpdateTime(keyRes: Int, time: Long) {
        preferences.edit().putLong(updateTimeKey(keyRes), time).apply()
    }

    /** The focus area picked in the focus-area picker (kept in AppConfig). */
    fun currentFocusArea(): Int = AppConfig.getFocusArea()
}
