package com.zaldadex.daily.detail.workouts.model

/** The title row of a month ("December 2026"); empty when the week is in the same month as the one above. */
class MonthTitleItem(val yearMonth: String) : HistoryItem {
    override fun getItemType(): Int = HistoryItem.TYPE_MONTH_TITLE
}
