/*
 * Applies a reminder mode picked in the mode dialog: stores it, refreshes the page's mode text,
 * cancels and re-sets the drink alarm with the new settings, and logs the mode as an analytics
 * event.
 */
package shared.common.core.water.setting

import com.zaldadex.workout.lanredor.dialog.ModeAlertDialog
import com.zaldadex.workout.lanredor.fragment.WaterTrackerSettingFragment
import shared.analytics.event.AnalyticsUtils
import shared.common.core.water.WaterReminderManager
import shared.common.core.water.data.WaterPrefs

/** Reminder mode picked in the mode dialog (0 off, 1 mute, 2 auto): saved, shown, and the reminder rescheduled. */
class ModeSelectListener(private val fragment: WaterTrackerSettingFragment) : ModeAlertDialog.OnModeListener {
    override fun onModeSelected(mode: Int) {
        WaterPrefs.setReminderMode(mode)
        fragment.updateReminderModeText()
        // activity!! throws if the fragment is detached when the dialog reports.
        WaterReminderManager.scheduler
            .from(fragment.activity!!)
            .reset()
            .schedule()
        AnalyticsUtils.logEvent(fragment.hostActivity, "drink_set_mode", mode.toString())
    }
}
