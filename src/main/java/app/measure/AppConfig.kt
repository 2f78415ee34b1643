package app.measure

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import core.AppContext

/**
 * App-wide settings: the first-run guide and notification prompts (kept in SharedPreferences "app_config")
 * and the switches of this process.
 */
object AppConfig {

    @JvmStatic
    val instance: AppConfig
        get() = this

    private val prefs: SharedPreferences
        get() = AppContext.context!!.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /** The new-user guide was gone through to its end. */
    var isNewUserGuideDone: Boolean
        get() = prefs.getBoolean("new_user_guide_done", false)
        set(value) = prefs.edit().putBoolean("new_user_guide_done", value).apply()

    /** No guide finished yet on this install. */
    val isNewUser: Boolean
        get() = !isNewUserGuideDone

    val hasFinishedGuide: Boolean
        get() = isNewUserGuideDone

    /** The splash opens the guide (until it is finished). */
    fun needShowGuide(): Boolean = !isNewUserGuideDone

    var hasRequestedNotificationPermission: Boolean
        get() = prefs.getBoolean("has_requested_notification_permission", false)
        set(value) = prefs.edit().putBoolean("has_requested_notification_permission", value).apply()

    var hasShownNotificationPrompt: Boolean
        get() = prefs.getBoolean("has_shown_notification_prompt", false)
        set(value) = prefs.edit().putBoolean("has_shown_notification_prompt", value).apply()

    /** The Daily tab was opened once. */
    var dailyTabVisited: Boolean
        get() = prefs.getBoolean("daily_tab_visited", false)
        set(value) = prefs.edit().putBoolean("daily_tab_visited", value).apply()

    /** Focus area of the plan: 0 = the default area, 1 = the other. */
    fun getFocusArea(): Int = prefs.getInt("focus_area", 0)

    /** An intent that starts the app again from its launcher screen. */
    fun getSplashIntent(context: Context): Intent {
        return context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    }

    // switches of this process (debug screens, exercise screens)
    @JvmField
    var mode = 0

    @JvmField
    var showNextButton = false

    @JvmField
    var isExerciseVisible = false

    @JvmField
    var debugMode = false

    // the debug screens' "action tips": the exercise page shows its debug tip (FragmentSwitcher.debug)
    var isDebugActionTip: Boolean
        get() = lib.workout.process.FragmentSwitcher.debug
        set(value) {
            lib.workout.process.FragmentSwitcher.debug = value
        }

    var skipToResult = false
}
