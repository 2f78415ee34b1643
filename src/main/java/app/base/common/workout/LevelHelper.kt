package app.base.common.workout

import android.content.Context
import calvavan.legsworkout.buttandleg.R
import library.workout.helper.progress.WorkoutProgressHelper

/** Look and facts of the three plans (levels) 100001 / 100002 / 100003. */
object LevelHelper {
    private const val DAY_COUNT = 30

    /** "Level 1/2/3", or [defaultText] for another plan. */
    fun getLevelText(context: Context, stageId: Long, defaultText: String): String = when (stageId) {
        100001L -> context.getString(R.string.level_x, "1")
        100002L -> context.getString(R.string.level_x, "2")
        100003L -> context.getString(R.string.level_x, "3")
        else -> defaultText
    }

    /**
     * The last day that opens (the rule of the Training tab's StageIndexFragment.onItemClick): the last day begun, or
     * the next one when it is finished.
     */
    fun getCurrentDayIndex(stageId: Long): Int {
        var dayIndex = 0
        for (i in 0 until DAY_COUNT) {
            val dayProgress = WorkoutProgressHelper.getDayProgress(stageId, i)
            if (dayProgress.progress > 0 || (dayProgress.totalActionCount > 0 && dayProgress.saveTime > 0L)) {
                dayIndex = i
            }
        }
        if (WorkoutProgressHelper.getLevelStageProgress(stageId, dayIndex) == 100) {
            dayIndex++
        }
        return if (dayIndex >= DAY_COUNT) DAY_COUNT - 1 else dayIndex
    }
}
