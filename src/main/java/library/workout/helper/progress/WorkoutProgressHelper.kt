/*
 * Reads and writes a stage's per-day progress through WorkoutProgressSp and averages the day
 * percents over a fixed day count for the stage total. Resetting a day stores zero done of zero.
 */
package library.workout.helper.progress

import androidx.lifecycle.helper.utils.WorkoutProgressSp
import androidx.room.data.model.DayProgress

/** Progress of the days of a plan, kept by [WorkoutProgressSp]. */
object WorkoutProgressHelper {
    /**
     * This many days are always summed by getTotalProgressForStage, however many days the stage
     * has.
     */
    private const val DAY_COUNT = 30

    fun getDayProgress(stageId: Long, dayIndex: Int): DayProgress =
        WorkoutProgressSp.getDayProgress(dayIndex, stageId)

    /** Percent (0-100) of the day done. */
    fun getLevelStageProgress(stageId: Long, dayIndex: Int): Int =
        WorkoutProgressSp.getDayProgressPercent(dayIndex, stageId)

    /** Percent (0.0-100.0) of the plan's days done. */
    fun getTotalProgressForStage(stageId: Long): Double {
        var sum = 0
        for (i in 0 until DAY_COUNT) {
            sum += getLevelStageProgress(stageId, i)
        }
        // For example, 15 days at 100 and the rest at 0 give 1500 / 30 = 50.0.
        return sum / DAY_COUNT.toDouble()
    }

    /**
     * WorkoutProgressSp takes the day first and the stage last, the reverse of this method's
     * order.
     */
    fun updateDayProgress(stageId: Long, dayIndex: Int, curActionIndex: Int, totalActionCount: Int) {
        WorkoutProgressSp.saveDayProgress(dayIndex, curActionIndex, totalActionCount, stageId)
    }

    fun resetDayProgress(stageId: Long, dayIndex: Int) {
        WorkoutProgressSp.saveDayProgress(dayIndex, 0, 0, stageId)
    }
}
