package shared.common.core.water.setting

import android.widget.CompoundButton
import com.zaldadex.workout.lanredor.fragment.WaterTrackerSettingFragment
import shared.analytics.event.AnalyticsUtils
import shared.common.core.water.data.WaterPrefs

/** "Keep reminding after the goal is reached" switch of the drink settings page. */
class ReminderSwitchListener(private val fragment: WaterTrackerSettingFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        WaterPrefs.reminderEnabled = isChecked
        AnalyticsUtils.logEvent(fragment.hostActivity, "drink_set_further_reminder", if (isChecked) "True" else "False")
    }
}
