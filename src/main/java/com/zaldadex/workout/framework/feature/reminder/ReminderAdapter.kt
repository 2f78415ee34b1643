package com.zaldadex.workout.framework.feature.reminder

import android.text.format.DateFormat
import calvavan.legsworkout.buttandleg.R
import com.android.utils.reminder.ReminderItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.DateFormatSymbols

/**
 * Rows of the reminder list: time, repeat days, on/off switch and delete; the clicks go to the fragment
 * as item-child clicks (isSelected, select_time, repeat_layout, btn_delete).
 */
class ReminderAdapter(data: List<ReminderItem>) :
    BaseQuickAdapter<ReminderItem, BaseViewHolder>(R.layout.item_reminder, data) {

    override fun convert(helper: BaseViewHolder, item: ReminderItem) {
        helper.setText(R.id.tv_time, item.getHMTime(DateFormat.is24HourFormat(mContext)))
        helper.setText(R.id.tv_repeat, repeatText(item))
        helper.setChecked(R.id.isSelected, item.isSelected)
        helper.addOnClickListener(R.id.isSelected, R.id.select_time, R.id.repeat_layout, R.id.btn_delete)
    }

    /** "Every day", or the short names of the repeat days (Sunday first). */
    private fun repeatText(item: ReminderItem): String {
        if (item.repeat.all { it }) {
            return mContext.getString(R.string.every_day)
        }
        val names = DateFormatSymbols.getInstance().shortWeekdays
        val days = mutableListOf<String>()
        for (i in item.repeat.indices) {
            if (item.repeat[i]) {
                days.add(names[i + 1])
            }
        }
        return days.joinToString(", ")
    }
}
