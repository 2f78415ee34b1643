package lib.workout.record.utils

import library.workout.helper.progress.WorkoutProgressHelper

/** The workout record library's name for a plan day's progress. */
object RecordUtils {

    /** Stores [done] of [total] exercises of the day as done. */
    @JvmStatic
    fun updateProgress(workoutId: Long, day: Int, done: Int, total: Int) {
        WorkoutProgressHelper.updateDayProgress(workoutId, day, done, total)
    }
}
