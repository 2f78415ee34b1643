/*
 * Applies a unit chosen in the general settings picker. It puts the chosen label in the unit row's
 * right text, saves the picked index, then writes the row back.
 */
package app.me

import row.NormalRowDescriptor
import app.measure.picker.PickerResultListener
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import common.util.unit.prefs.UnitPreferences

class UnitSettingListener(val activity: GeneralSettingsActivity): PickerResultListener {
    override fun onPicked(unitIndex: Int, unitSetting: String) {
        val unit = activity.binding.mContainerView.findRowDescriptor(R.id.me_general_unit) as NormalRowDescriptor
        unit.rightText = unitSetting
        UnitPreferences.setUnit(unitIndex)
        activity.binding.mContainerView.updateRowDescriptor(R.id.me_general_unit, unit)
    }

    /**
     * Cancelling leaves the row and the stored unit unchanged.
     */
    override fun onCancel() {

    }
}
