package app.base.common.workout

import android.content.Context
import calvavan.legsworkout.buttandleg.R
import library.workout.helper.progress.WorkoutProgressHelper

/** Look and facts of the three plans (levels) 100001 / 100002 / 100003. */
object LevelHelper {
    private const val DAY_COUNT = 30

    fun getBannerRes(stageId: Long): Int = when (stageId) {
        100002L -> R.drawable.img_daylist_banner_2
        100003L -> R.drawable.img_daylist_banner_3
        else -> R.drawable.img_daylist_banner_1
    }

    fun getColorRes(stageId: Long): Int = when (stageId) {
        100002L -> R.color.stage_2_indicator
        100003L -> R.color.stage_3_indicator
        else -> R.color.stage_1_indicator
    }

    /** "Level 1/2/3", or [defaultText] for another plan. */
    fun getLevelText(context: Context, stageId: Long, defaultText: String): String = when (stageId) {
        100001L -> context.getString(R.string.level_x, "1")
        100002L -> context.getString(R.string.level_x, "2")
        100003L -> context.getString(R.string.level_x, "3")
        else -> defaultText
    }

    /** Shortest daily workout of the plan, in minutes (as TrainingPlanUtils.getStageNumber). */
    fun getTimeFrom(stageId: Long): String = when (stageId) {
        100001L -> "3"
        100002L -> "6"
        100003L -> "8"
        else -> "7"
    }

    /** Longest daily workout of the plan, in minutes (as TrainingPlanUtils.getStageSymbol). */
    fun getTimeTo(stageId: Long): String = when (stageId) {
        100001L -> "7"
        100002L -> "13"
        100003L -> "20"
        else -> "13"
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
