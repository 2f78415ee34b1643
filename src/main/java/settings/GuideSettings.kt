package settings

import android.content.Context
import android.content.SharedPreferences
import core.AppContext

/** How far the new-user guide got (SharedPreferences "guide_settings"). */
object GuideSettings {

    private val prefs: SharedPreferences
        get() = AppContext.context.getSharedPreferences("guide_settings", Context.MODE_PRIVATE)

    /** The guide screen was entered. */
    var guideEntered: Boolean
        get() = prefs.getBoolean("guide_entered", false)
        set(value) = prefs.edit().putBoolean("guide_entered", value).apply()

    /** The guide's pages were started. */
    var guideStarted: Boolean
        get() = prefs.getBoolean("guide_started", false)
        set(value) = prefs.edit().putBoolean("guide_started", value).apply()
}
