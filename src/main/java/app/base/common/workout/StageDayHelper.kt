package app.base.common.workout

import android.app.Activity
import android.content.Context
import android.content.Intent
import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutInstructionActivity
import library.workout.helper.WorkoutHelper

/** Days of a plan: rest days and opening a day. */
object StageDayHelper {
    /** A day without actions is a rest day. */
    fun isRestDay(context: Context, stageId: Long, dayIndex: Int): Boolean {
        val dayList = WorkoutHelper.getInstance().getDayList(context, stageId)
        if (dayIndex >= dayList.size) return false
        return dayList[dayIndex]?.dayList?.size == 0
    }

    /** Opens the day's instruction screen (request 106, as WorkoutDayUtils.startInstructionActivity). */
    fun startDay(activity: Activity, stageId: Long, dayIndex: Int, from: String) {
        val intent = Intent(activity, MyWorkoutInstructionActivity::class.java)
        intent.putExtra("workout_id", stageId)
        intent.putExtra("workout_day", dayIndex)
        intent.putExtra("from", from)
        activity.startActivityForResult(intent, 106)
    }
}
