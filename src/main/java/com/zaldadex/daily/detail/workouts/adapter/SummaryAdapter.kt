/*
 * Binds one row per week of the weekly summary from a WeekWorkoutsInfo. The month title text comes
 * with the item and is filled in only on the first week of a month. The week's own totals come
 * from its WorkoutsInfo: the date range, workout count, time and calories.
 */
package com.zaldadex.daily.detail.workouts.adapter

import android.text.format.DateFormat
import app.util2.DoubleUtils
import calvavan.legsworkout.buttandleg.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import java.util.Date
import kotlin.math.roundToInt

/** The weekly summary: for each week with workouts, its month title (first week of a month) and totals. */
class SummaryAdapter(data: List<WeekWorkoutsInfo>) :
    BaseQuickAdapter<WeekWorkoutsInfo, BaseViewHolder>(R.layout.item_workout_summary, data) {

    override fun convert(helper: BaseViewHolder, item: WeekWorkoutsInfo) {
        val context = helper.itemView.context
        val info = item.workoutsInfo
        // The title is always set, even when empty; the visibility call that follows depends on
        // whether the text is empty.
        helper.setText(R.id.tvMonthTitle, item.yearMonth)
        helper.setGone(R.id.tvMonthTitle, item.yearMonth.isNotEmpty())
        // One format object is used for both ends of the range, so the start and end dates are
        // written the same localized way.
        val format = DateFormat.getMediumDateFormat(context)
        helper.setText(
            R.id.tvWeekRange,
            format.format(Date(info.startTime)) + " - " + format.format(Date(info.endTime))
        )
        helper.setText(R.id.tvWorkouts, context.getString(R.string.history_workouts_count, info.count))
        helper.setText(R.id.tvTime, DoubleUtils.formatTime(info.time))
        // Calories are rounded to the nearest whole kcal, with halves going up: 87.5 shows as 88.
        helper.setText(R.id.tvCalories, context.getString(R.string.history_kcal_value, info.calories.roundToInt()))
    }
}
