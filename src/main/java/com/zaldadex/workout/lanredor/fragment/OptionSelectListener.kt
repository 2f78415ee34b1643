/*
 * Turns a choice made in one of the settings option dialogs into a stored water-reminder setting,
 * then refreshes the settings screen and logs an analytics event. The constructor's kind code
 * selects the setting: 0 for the volume unit, 1 for the daily target and 2 for the reminder
 * interval. The chosen position is written to WaterPrefs before the fragment's update method runs,
 * because those methods read their values back from WaterPrefs.
 */
package com.zaldadex.workout.lanredor.fragment

import android.widget.TextView
import calvavan.legsworkout.buttandleg.R
import shared.analytics.event.AnalyticsUtils
import shared.common.core.water.WaterReminderManager
import shared.common.core.water.data.WaterPrefs
import shared.common.core.water.listener.OnOptionClickListener

class OptionSelectListener(
    private val kind: Int,
    private val fragment: WaterTrackerSettingFragment
) : OnOptionClickListener {

    override fun onClick(index: Int) {
        when (kind) {
            0 -> {
                // Read before WaterPrefs.unitMode changes, so the event reports the unit that was
                // shown when the dialog opened, not the new one.
                val unitMode: String = if (fragment.unitMode == 0) "ml" else "fl oz"
                AnalyticsUtils.logEvent(
                    fragment.hostActivity, "drink_set_units_click",
                    unitMode
                )
                WaterPrefs.unitMode = index
                fragment.run { updateUnitAndTarget() }
            }
            1 -> {
                fragment.targetIndex = index
                WaterPrefs.targetIndex = (index)
                fragment.updateUnitAndTarget()
                // Logged after updateUnitAndTarget so the label already shows the new target.
                AnalyticsUtils.logEvent(
                    fragment.hostActivity, "drink_set_target_click",
                    fragment.requireView()
                        .findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv)!!.text.toString()
                )

            }
            2 -> {
                fragment.intervalIndex = index
                // Options are minutes, so index 2 stores 90 * 60 * 1000 = 5,400,000 ms.
                WaterPrefs.intervalMs = fragment.intervalOptions[index] * 60 * 1000
                fragment.updateIntervalText()

                // The alarms are reset and scheduled again so the next reminder uses the new
                // spacing.
                WaterReminderManager.scheduler
                    .from(fragment.activity!!)
                    .reset()
                    .schedule()

                AnalyticsUtils.logEvent(
                    fragment.hostActivity,
                    "drink_set_interval",
                    fragment.intervalOptions[fragment.intervalIndex].toString()
                )
            }
        }
    }
}
