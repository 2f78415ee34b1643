/*
 * Binds one row per recently done plan. The plan's title and picture come from the
 * WorkoutDataDetailActivity that holds the list; the row also shows the date it was last done and
 * how many times it was done.
 */
package com.zaldadex.daily.detail.workouts.adapter

import android.app.dly.detail.workouts.WorkoutDataDetailActivity
import android.text.format.DateFormat
import android.widget.ImageView
import calvavan.legsworkout.buttandleg.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.workout.data.model.RecentWorkout
import java.util.Date

/** The plans done lately: picture, title, when last done and how often. */
class RecentAdapter(data: MutableList<RecentWorkout>) :
    BaseQuickAdapter<RecentWorkout, BaseViewHolder>(R.layout.item_workout_recent, data) {

    override fun convert(helper: BaseViewHolder, item: RecentWorkout) {
        val context = helper.itemView.context
        // Null when the context is not that activity; the title is then empty and the picture is
        // left as it was.
        val activity = context as? WorkoutDataDetailActivity
        helper.setText(R.id.tvWorkoutTitle, activity?.getHintText(item.workoutId, item.day) ?: "")
        activity?.createEmptyData(item.workoutId)?.loadInto(helper.getView<ImageView>(R.id.ivWorkout))
        // Only the date of the last workout is shown, in the device's medium date format; the time
        // of day is dropped.
        helper.setText(
            R.id.tvLastTime,
            DateFormat.getMediumDateFormat(context).format(Date(item.lastTime))
        )
        // The count goes through a format string resource, so its wording comes from the localized
        // string.
        helper.setText(R.id.tvWorkedCount, context.getString(R.string.history_times_count, item.workedCount))
    }
}
