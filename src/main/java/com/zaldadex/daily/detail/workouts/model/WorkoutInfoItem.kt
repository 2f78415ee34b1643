package com.zaldadex.daily.detail.workouts.model

import com.zaldadex.workout.data.model.Workout

/** A workout row; [isLast] marks the last workout of its week. */
class WorkoutInfoItem(val workout: Workout, val isLast: Boolean) : HistoryItem {
    override fun getItemType(): Int =
        if (isLast) HistoryItem.TYPE_LAST_WORKOUT else HistoryItem.TYPE_WORKOUT
}
