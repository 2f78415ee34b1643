package workout

import android.content.Context
import app.workout.util.WorkoutDayUtils

/**
 * The day of a plan the user is on.
 */
object WorkoutDayStore {

    fun get(context: Context, planId: Long): Int {
        return WorkoutDayUtils.getCurrentDayIndex(context, planId)
    }
}
