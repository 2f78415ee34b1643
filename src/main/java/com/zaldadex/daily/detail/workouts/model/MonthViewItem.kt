package com.zaldadex.daily.detail.workouts.model

import com.zaldadex.workout.data.model.WorkoutsInfo

/** The totals row of a week: its dates, workouts, time and calories. */
class MonthViewItem(val workoutsInfo: WorkoutsInfo) : HistoryItem {
    override fun getItemType(): Int = HistoryItem.TYPE_MONTH_VIEW
}
