/*
 * Applies a time picked in the reminder time dialog: kind 0 sets the start of the daily window and
 * kind 1 sets the end. Each branch updates the fragment's fields and WaterPrefs, refreshes the
 * labels, resets and reschedules the reminders, then logs the time. The two branches differ only
 * in which fields and which event they use.
 */
package com.zaldadex.workout.lanredor.fragment

import com.zaldadex.workout.lanredor.dialog.PCTimePickerDialog
import shared.analytics.event.AnalyticsUtils
import shared.common.core.water.WaterReminderManager
import shared.common.core.water.data.WaterPrefs

class TimePickedListener(
    private val kind: Int,
    private val fragment: WaterTrackerSettingFragment
) : PCTimePickerDialog.OnTimePickedListener {
    override fun onTimePicked(hour: Int, minute: Int) {
        when (kind) {
            0 -> {
                fragment.startHour = hour
                fragment.startMinute = minute
                WaterPrefs.startHour = (hour)
                WaterPrefs.startMinute = (fragment.startMinute)
                // updateReminderTimes reads WaterPrefs back into the fields, so WaterPrefs must be
                // written first.
                fragment.updateReminderTimes()
                WaterReminderManager.scheduler
                    .from(fragment.activity!!)
                    .reset()
                    .schedule()
                // Minutes are not padded, so 8:05 is logged as "8:5".
                AnalyticsUtils.logEvent(fragment.hostActivity, "drink_set_start", "${fragment.startHour}:${fragment.startMinute}")
            }
            1 -> {
                fragment.endHour = hour
                fragment.endMinute = minute
                WaterPrefs.endHour =(hour)
                WaterPrefs.endMinute = (fragment.endMinute)
                fragment.updateReminderTimes()
                WaterReminderManager.scheduler
                    .from(fragment.activity!!)
                    .reset()
                    .schedule()
                AnalyticsUtils.logEvent(fragment.hostActivity, "drink_set_end", "${fragment.endHour}:${fragment.endMinute}")
            }
        }
    }
}
