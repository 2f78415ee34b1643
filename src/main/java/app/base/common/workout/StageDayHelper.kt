package app.base.common.workout

import android.app.Activity
import android.content.Context
import android.content.Intent
import library.workout.helper.WorkoutHelper

/** Days of a plan: rest days and opening a day. */
object StageDayHelper {
    private const val INSTRUCTION_ACTIVITY = "calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutInstructionActivity"

    /** A day without actions is a rest day. */
    fun isRestDay(context: Context, stageId: Long, dayIndex: Int): Boolean {
        val dayList = WorkoutHelper.getInstance().getDayList(context, stageId)
        if (dayIndex >= dayList.size) return false
        return dayList[dayIndex]?.dayList?.size == 0
    }

    /**
     * Opens the day's instruction screen, MyWorkoutInstructionActivity (request 106, as
     * WorkoutDayUtils.startInstructionActivity). It is named by its component, so the plan list does not
     * depend on the instruction screen's classes.
     */
    fun startDay(activity: Activity, stageId: Long, dayIndex: Int, from: String) {
        val intent = Intent().setClassName(activity, INSTRUCTION_ACTIVITY)
        intent.putExtra("workout_id", stageId)
        intent.putExtra("workout_day", dayIndex)
        intent.putExtra("from", from)
        activity.startActivityForResult(intent, 106)
    }
}
