/*
 * Binds the rows of the workout history list, choosing the layout by the row's item type and
 * filling it by the item's class. Month title rows show their text. Week rows show the week's date
 * range, workout count, time and rounded calories from one WorkoutsInfo. Workout rows get their
 * title and picture from the WorkoutDataDetailActivity the list sits in, and show when the workout
 * ended, its duration and its calories. The rows arrive already ordered and typed in the data
 * list; the adapter does no grouping of its own.
 */
package com.zaldadex.daily.detail.workouts.adapter

import android.app.dly.detail.workouts.WorkoutDataDetailActivity
import android.text.format.DateFormat
import android.widget.ImageView
import app.util2.DoubleUtils
import calvavan.legsworkout.buttandleg.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.daily.detail.workouts.model.HistoryItem
import com.zaldadex.daily.detail.workouts.model.MonthTitleItem
import com.zaldadex.daily.detail.workouts.model.MonthViewItem
import com.zaldadex.daily.detail.workouts.model.WorkoutInfoItem
import java.util.Date
import kotlin.math.roundToInt

/** The workout history list: month titles, week totals and the workouts of each week. */
class HistoryMultiAdapter(data: MutableList<HistoryItem>) :
    BaseMultiItemQuickAdapter<HistoryItem, BaseViewHolder>(data) {

    /**
     * TYPE_WORKOUT and TYPE_LAST_WORKOUT share one layout, so the last workout of a week differs
     * from the others only in the divider set in convert().
     */
    init {
        addItemType(HistoryItem.TYPE_MONTH_TITLE, R.layout.item_workout_history_title)
        addItemType(HistoryItem.TYPE_MONTH_VIEW, R.layout.item_workout_history_week)
        addItemType(HistoryItem.TYPE_WORKOUT, R.layout.item_workout_history_workout)
        addItemType(HistoryItem.TYPE_LAST_WORKOUT, R.layout.item_workout_history_workout)
    }

    override fun convert(helper: BaseViewHolder, item: HistoryItem) {
        val context = helper.itemView.context
        // The branch is picked by the item's class, not its item type, so a HistoryItem of any
        // other class binds nothing and keeps whatever the recycled view last showed.
        when (item) {
            is MonthTitleItem -> {
                helper.setText(R.id.tvMonthTitle, item.yearMonth)
                helper.setGone(R.id.tvMonthTitle, item.yearMonth.isNotEmpty())
            }
            is MonthViewItem -> {
                val info = item.workoutsInfo
                // The medium date format follows the device locale, so both ends of the week range
                // are written the same localized way.
                val format = DateFormat.getMediumDateFormat(context)
                helper.setText(
                    R.id.tvWeekRange,
                    format.format(Date(info.startTime)) + " - " + format.format(Date(info.endTime))
                )
                helper.setText(R.id.tvWorkouts, context.getString(R.string.history_workouts_count, info.count))
                helper.setText(R.id.tvTime, DoubleUtils.formatTime(info.time))
                // roundToInt rounds to the nearest whole kcal, with halves going up: 152.5 gives
                // 153 and 152.4 gives 152.
                helper.setText(
                    R.id.tvCalories,
                    context.getString(R.string.history_kcal_value, info.calories.roundToInt())
                )
            }
            is WorkoutInfoItem -> {
                val workout = item.workout
                // The cast gives null when the view's context is not that activity; the title is
                // then empty and no picture is loaded.
                val activity = context as? WorkoutDataDetailActivity
                helper.setText(
                    R.id.tvWorkoutTitle,
                    activity?.getHintText(workout.workoutId, workout.day) ?: ""
                )
                activity?.createEmptyData(workout.workoutId)
                    ?.loadInto(helper.getView<ImageView>(R.id.ivWorkout))
                // The end time is shown twice, once as a medium date and once as a time, and the
                // time format follows the device's 12/24-hour setting.
                helper.setText(
                    R.id.tvWorkoutTime,
                    DateFormat.getMediumDateFormat(context).format(Date(workout.endTime)) + " " +
                            DateFormat.getTimeFormat(context).format(Date(workout.endTime))
                )
                // The duration is narrowed to Int before formatting.
                helper.setText(R.id.tvDuration, DoubleUtils.formatTime(workout.duration.toInt()))
                helper.setText(
                    R.id.tvCalories,
                    context.getString(R.string.history_kcal_value, workout.calories.roundToInt())
                )
                helper.setGone(R.id.divider, !item.isLast)
            }
        }
    }
}
