/*
 * Shows a settings screen with a weight-unit row and a height-unit row, whose subtitles name the
 * unit stored in SettingManager. Clicking a row opens a single-choice dialog whose listener is a
 * UnitChoiceListener tagged 0 for weight or 1 for height. The companion's static functions let
 * that outside code refresh a row or format a unit name. Refreshing a row re-reads the stored
 * unit, rewrites the subtitle, pushes the row to group_view and posts a UnitChangedEvent.
 */
package com.zaldadex.workout.framework.feature.setting

import app.core.ui.common.util.CommonUtils
import com.zaldadex.workout.base.BaseActivity
import com.cytevex.widget.CustomAlertDialog
import com.settingkit.lib.setting.row.NormalRowDescriptor
import com.settingkit.lib.setting.row.OnSettingRowListener
import com.settingkit.lib.setting.row.SettingGroup
import com.workoutkit.core.event.model.UnitChangedEvent
import com.workoutkit.core.framework.R
import com.workoutkit.core.prefs.SettingManager
import kotlinx.android.synthetic.main.activity_unit.*
import org.greenrobot.eventbus.EventBus
import unnamed.UnitChoiceListener

class UnitActivity : BaseActivity(), OnSettingRowListener {
  override fun getLayoutId(): Int = R.layout.activity_unit

  /**
   * Builds the list with each subtitle set to the current unit's name, hands the data to
   * group_view and only then calls build.
   */
  override fun setupRows() {
    // Weight Unit
    val weightUnitGroup = SettingGroup()

    val weightUnitRow = NormalRowDescriptor(R.id.setting_weight_unit).apply {
      titleRes = R.string.weight_unit
      subtitle = weightUnitName(SettingManager.getWeightUnit())
    }
    weightUnitGroup.addRow(weightUnitRow)
    // Height Unit

    val heightUnitRow = NormalRowDescriptor(R.id.setting_height_unit).apply {
      titleRes = R.string.height_unit
      subtitle = heightUnitName(SettingManager.getHeightUnit())
    }
    // The height row is added to the same group as the weight row, so both sit in one
    // SettingGroup.
    weightUnitGroup.addRow(heightUnitRow)
    group_view.setData(weightUnitGroup, this)
    group_view.build()
  }


  override fun initToolbar() {
    setupToolbar()
    setToolbarTitle(R.string.set_units)
  }

  /**
   * Any unit that isCmUnit rejects is shown as inches; both names are lower-cased.
   */
  private fun heightUnitName(unit: Int): String {
    return if (CommonUtils.isCmUnit(unit)) {
      getString(R.string.cm).toLowerCase()
    } else getString(R.string.`in`).toLowerCase()
  }

  /**
   * Any unit that isKgUnit rejects is shown as pounds; unlike the dialog items, these names are
   * not lower-cased.
   */
  private fun weightUnitName(unit: Int): String {
    return if (CommonUtils.isKgUnit(unit)) {
      getString(R.string.kg_small)
    } else getString(R.string.lbs_small)
  }

  /**
   * Runs after a choice is saved: re-reads the stored height unit, rewrites the subtitle, pushes
   * the row to the view, then posts UnitChangedEvent for subscribers elsewhere.
   */
  private fun updateHeightRow() {
    (group_view.findRow(R.id.setting_height_unit) as NormalRowDescriptor).apply {
      val heightUnit: Int = SettingManager.getHeightUnit()
      subtitle = heightUnitName(heightUnit)
      group_view.updateRow(R.id.setting_height_unit, this)
    }
    EventBus.getDefault().post(UnitChangedEvent())
  }

  /**
   * Same steps for weight; both update functions post the same event type whichever unit changed.
   */
  private fun updateWeightRow() {
    (group_view.findRow(R.id.setting_weight_unit) as NormalRowDescriptor).apply {
      subtitle = weightUnitName(SettingManager.getWeightUnit())
      group_view.updateRow(R.id.setting_weight_unit, this)
    }
    EventBus.getDefault().post(UnitChangedEvent())
  }

  override fun onRowClick(id: Int) {
    if (id == R.id.setting_weight_unit) {
      // The dialog order is pounds at 0 and kilograms at 1, and the stored weight unit is passed
      // straight in as the checked index, so stored values must follow that order.
      val items = arrayOf("", "")
      items[0] = getString(R.string.lbs_small).toLowerCase()
      items[1] = getString(R.string.kg_small).toLowerCase()
      val unit: Int = SettingManager.getWeightUnit()
      // UnitChoiceListener tag 0 marks a weight choice; tag 1 is used for height below. Both
      // receive the row id and this activity.
      CustomAlertDialog.Builder(this)
          .setTitle(this.getString(R.string.weight_unit))
          .setSingleChoiceItems(items,unit,
              UnitChoiceListener(0, id, this))
          .show()
    } else if (id == R.id.setting_height_unit) {
      val items = arrayOf("", "")
      items[0] = getString(R.string.cm).toLowerCase()
      items[1] = getString(R.string.`in`).toLowerCase()
      // Height instead maps the stored unit to an index: cm gives 0 and anything else gives 1,
      // matching the item order above.
      val unit: Int =
          if (CommonUtils.isCmUnit(SettingManager.getHeightUnit())) 0 else 1
      CustomAlertDialog.Builder(this)
          .setTitle(this.getString(R.string.height_unit))
          .setSingleChoiceItems(items,unit,
              UnitChoiceListener(1, id, this))
          .show()
    }
  }

  /**
   * Both rows are normal rows, so there is no toggle to handle.
   */
  override fun onRowToggle(id: Int, checked: Boolean) {

  }

  /**
   * Static entry points that let code outside the class reach the private row-refresh and
   * unit-name functions.
   */
  companion object {
    @JvmStatic
    fun refreshWeightRow(unitActivity: UnitActivity) {
      unitActivity.updateWeightRow()
    }

    @JvmStatic
    fun refreshHeightRow(unitActivity: UnitActivity) {
      unitActivity.updateHeightRow()
    }

    @JvmStatic
    fun getHeightUnitName(unitActivity: UnitActivity, unit: Int): String {
      return unitActivity.heightUnitName(unit)
    }

    @JvmStatic
    fun getWeightUnitName(unitActivity: UnitActivity, unit: Int): String {
      return unitActivity.weightUnitName(unit)
    }
  }

}
