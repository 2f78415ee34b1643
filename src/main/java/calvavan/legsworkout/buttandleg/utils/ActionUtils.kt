package calvavan.legsworkout.buttandleg.utils

import androidx.fragment.app.Fragment
import app.billing.LanguageUtil
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity

/** The plan and day of the workout a session page belongs to, for the analytics events. */
object ActionUtils {

    /** The plan's name in the events. */
    fun getWorkoutName(workoutType: Long): String = LanguageUtil.getWorkoutLabel(workoutType)

    fun getWorkoutTypeName(workoutType: Long): String = getWorkoutName(workoutType)

    fun getCurrentDay(fragment: Fragment): Int = getDayIndex(fragment)

    /** The plan (level) of the page's workout; -1 outside a workout. */
    fun getWorkoutType(fragment: Fragment): Long {
        return (fragment.activity as? ExerciseActivity)?.workoutType ?: -1L
    }

    /** The day of the plan (0-based). */
    fun getDayIndex(fragment: Fragment): Int {
        return (fragment.activity as? ExerciseActivity)?.workoutDay ?: 0
    }
}
