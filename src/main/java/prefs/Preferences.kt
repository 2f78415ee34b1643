package prefs

import android.content.Context
import android.content.SharedPreferences
import core.AppContext

/**
 * The goal the user picked on the first guide page (SharedPreferences "guide_sp"):
 * 0 = lose weight, 1 = keep fit, -1 = none yet.
 */
object Preferences {

    private var context: Context? = null

    private val prefs: SharedPreferences
        get() = (context ?: AppContext.context).getSharedPreferences("guide_sp", Context.MODE_PRIVATE)

    @JvmStatic
    fun setup(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    var goal: Int
        get() = prefs.getInt("goal", -1)
        set(value) = prefs.edit().putInt("goal", value).apply()
}
