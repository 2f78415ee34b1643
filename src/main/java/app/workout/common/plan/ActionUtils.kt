package app.workout.common.plan

import androidx.fragment.app.Fragment
import app.billing.LanguageUtil

/** The level plans (100001 / 100002 / 100003) as the workout screens name and track them. */
object ActionUtils {
    private val PLAN_IDS = longArrayOf(100001L, 100002L, 100003L)

    /** A plan made of days (the three level plans). */
    fun isDailyPlan(workoutId: Long): Boolean = LanguageUtil.isDayPlan(workoutId)

    /** Index of the plan among the levels (the Training tab page), or -1. */
    fun getPlanIndex(workoutId: Long): Int = PLAN_IDS.indexOf(workoutId)

    /** Name of the plan in the analytics events: "LEVEL_1" ... "LEVEL_3", else the id. */
    fun getPlanName(workoutId: Long): String {
        val index = getPlanIndex(workoutId)
        return if (index >= 0) "LEVEL_${index + 1}" else workoutId.toString()
    }

    fun trackEvent(fragment: Fragment, event: String, value: String) {
        analytics.Analytics.logEvent(fragment.context, event, value)
    }
}
