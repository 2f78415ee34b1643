package lib.workout.helper.progress

import androidx.lifecycle.helper.utils.WorkoutProgressSp
import androidx.room.data.model.DayProgress

/** Progress of the days of a plan, as kept by [WorkoutProgressSp]. */
object ProgressStore {

    fun getDayProgress(workoutId: Long, day: Int): DayProgress =
        WorkoutProgressSp.getDayProgress(day, workoutId)

    /** Percent (0-100) of the day done. */
    fun getProgressPercent(workoutId: Long, day: Int): Int =
        WorkoutProgressSp.getDayProgressPercent(day, workoutId)

    /** Starts the plan again: every day back to no progress. */
    fun reset(workoutId: Long) {
        WorkoutProgressSp.resetWorkoutProgress(workoutId)
    }
}
