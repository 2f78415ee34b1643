package app.me

import androidx.appcompat.widget.setting.view.NormalRowDescriptor
import app.measure.picker.PickerResultListener
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import units.UnitPreferences

class UnitSettingListener(val activity: GeneralSettingsActivity): PickerResultListener {
    override fun onPicked(unitIndex: Int, unitSetting: String) {
        val unit = activity.binding.settings.get(R.id.me_general_unit) as NormalRowDescriptor
        unit.s = unitSetting
        UnitPreferences.setUnit(unitIndex)
        activity.binding.settings[R.id.me_general_unit] = unit
    }

    override fun onCancel() {

    }
}
