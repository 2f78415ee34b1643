/*
 * Writes each checkbox toggle of the repeat-days dialog straight into the reminder's repeatDays
 * array, at the tapped index.
 */
package com.zaldadex.workout.framework.feature.reminder

import android.content.DialogInterface
import com.android.utils.reminder.ReminderItem

class RepeatChoiceListener(private val item: ReminderItem) :
    DialogInterface.OnMultiChoiceClickListener {

    override fun onClick(di: DialogInterface, which: Int, isChecked: Boolean) {
        item.repeatDays[which] = isChecked
    }

}
