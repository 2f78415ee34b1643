package common.framework.core.ui.prefs

import com.zaldadex.workout.framework.data.WorkoutSp

/** Whether the user has set a reminder: kept in WorkoutSp.hasSetReminder, which the workout result page reads. */
object ReminderPrefs {
    fun setReminderSet(set: Boolean) {
        WorkoutSp.hasSetReminder = set
    }
}
