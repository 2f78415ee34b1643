package app.workout.core.framework.settings

import core.AppContext

/** Settings of the workout result screen. */
object ResultPrefs {
    /** Whether the BMI card starts folded out (false until set). */
    @JvmStatic
    fun isBmiExpanded(): Boolean =
        AppContext.context.getSharedPreferences("result_prefs", 0).getBoolean("bmi_expanded", false)
}
