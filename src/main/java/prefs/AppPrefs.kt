package prefs

import android.content.Context
import android.content.SharedPreferences
import core.AppContext

/** App flags kept in SharedPreferences "app_prefs". */
object AppPrefs {

    private val prefs: SharedPreferences
        get() = AppContext.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    /** The new-user guide was opened once. */
    var guideOpened: Boolean
        get() = prefs.getBoolean("guide_opened", false)
        set(value) = prefs.edit().putBoolean("guide_opened", value).apply()

    /** The user closed the BMI tip of the weight screen. */
    var tipHidden: Boolean
        get() = prefs.getBoolean("tip_hidden", false)
        set(value) = prefs.edit().putBoolean("tip_hidden", value).apply()
}
