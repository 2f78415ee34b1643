package common.core.app.user.data

import android.content.Context
import android.content.SharedPreferences
import core.AppContext

/**
 * The user's saved values (SharedPreferences "UserData"); next to a value, "<key>__udt" keeps the time it was set,
 * e.g. when this install became a new user (the start of the history charts).
 */
object UserData {

    private val prefs: SharedPreferences
        get() = AppContext.context.getSharedPreferences("UserData", Context.MODE_PRIVATE)

    private fun updateTimeKey(keyRes: Int): String = AppContext.context.getString(keyRes) + "__udt"

    /** When the value of the key was set, 0 if never. */
    fun getUpdateTime(keyRes: Int): Long = prefs.getLong(updateTimeKey(keyRes), 0L)

    fun setUpdateTime(keyRes: Int, time: Long) {
        prefs.edit().putLong(updateTimeKey(keyRes), time).apply()
    }
}
