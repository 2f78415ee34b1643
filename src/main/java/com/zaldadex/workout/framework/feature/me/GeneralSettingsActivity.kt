/*
 * Builds the general settings screen from three setting groups: reminder and units, privacy
 * policy, and reset. It passes the groups to the binding's ContainerView, applies a shared font
 * and colors, then calls build(). Each row carries its own click listener. On every resume, the
 * reminder row's right-hand text is refreshed from the current reminder. That refresh looks up the
 * row by ID, so the row must already exist in the container.
 */
package com.zaldadex.workout.framework.feature.me

import androidx.appcompat.property.ActivityViewBindingProperty
import androidx.appcompat.widget.setting.view.SettingGroup
import base.BaseActivity
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.framework.databinding.ActivityGeneralSettingsBinding
import display.DisplayUtils
import font.FontLoader
import listener.PrivacyRowClickListener
import app.reminder3.ReminderScheduler
import row.NormalRowDescriptor
import app.me.DeleteAccountListener
import app.me.ReminderOpenListener
import app.me.ShowDialogListener
import tracking.Analytics
import common.util.unit.prefs.UnitPreferences
import util.UnitUtils

class GeneralSettingsActivity : BaseActivity() {

    val binding: ActivityGeneralSettingsBinding by ActivityViewBindingProperty(GeneralSettingsBinder)

    override fun getLayout(): Int = R.layout.activity_general_settings

    override fun initView() {
        Analytics.logEvent(this, "gset_show", "")
        // Groups are handed to the container in the order they are added to this list.
        val mGroupList = arrayListOf<SettingGroup>()

        val generalGroup = SettingGroup()
        generalGroup.hasDivider = true
        NormalRowDescriptor(R.id.me_general_reminder).apply {
            this.titleRes = R.string.alarm_reminder
            // Starts empty; onResume fills in the reminder time.
            this.rightText = ""
            this.rightIcon = R.drawable.ic_general_edit
            // 16dp converted to pixels for the current screen density.
            this.rightPadding = DisplayUtils.dpToPx(this@GeneralSettingsActivity, 16f)
            this.clickListener = ReminderOpenListener(this@GeneralSettingsActivity)
        }.run { generalGroup.addRow(this) }
        NormalRowDescriptor(R.id.me_general_unit).apply {
            this.titleRes = R.string.edit_units
            this.rightIcon = R.drawable.ic_general_edit
            // Gives the weight unit name, a comma, then "cm" when the height unit is 0 and "in"
            // for any other value. This is computed once here and is not refreshed in onResume.
            this.rightText = "${UnitUtils.weightUnitName(UnitPreferences.getWeightUnit())},${if (UnitPreferences.getHeightUnit() == 0) "cm" else "in"}"
            this.rightPadding = DisplayUtils.dpToPx(this@GeneralSettingsActivity, 16f)
            this.clickListener = ShowDialogListener(this@GeneralSettingsActivity)
        }.run { generalGroup.addRow(this) }
        mGroupList.add(generalGroup)

        val privacyGroup = SettingGroup()
        privacyGroup.hasDivider = true
        NormalRowDescriptor(R.id.me_general_privacy).apply {
            this.titleRes = R.string.privacy_policy
            this.clickListener = PrivacyRowClickListener(this@GeneralSettingsActivity)
        }.also { privacyGroup.addRow(it) }
        mGroupList.add(privacyGroup)

        val deleteGroup = SettingGroup()
        deleteGroup.hasDivider = true
        NormalRowDescriptor(R.id.me_general_delete).apply {
            this.titleRes = R.string.reset_app
            // Red-style title color resource marking the reset row.
            this.titleColor = R.color.general_delete_text_color
            this.clickListener = DeleteAccountListener(this@GeneralSettingsActivity)
        }.also { deleteGroup.addRow(it) }
        mGroupList.add(deleteGroup)

        binding.mContainerView.run {
            this.groups = mGroupList
            // No container-level callback is set; clicks rely on each row's clickListener set
            // above.
            this.callback = null
        }
        // One Lato typeface is applied to title, subtitle and right-hand text alike.
        val typeFace = FontLoader.getFont(R.font.lato_regular, this)
        binding.mContainerView.setTitleStyle(typeFace)
        binding.mContainerView.setSubTitleStyle(typeFace)
        binding.mContainerView.setRightTextStyle(typeFace)
        binding.mContainerView.setRightTextSize(16)
        binding.mContainerView.setTitleColor(R.color.black)
        binding.mContainerView.setRightTextColor(R.color.text_gray)
        // Called only after all groups and style settings have been assigned.
        binding.mContainerView.build()
    }

    override fun initToolbar() {
        setToolbarBack()
        setToolbarTitle(R.string.setting_general)
    }

    override fun onResume() {
        super.onResume()
        // The reminder may be null. The time is shown only when a reminder exists and is selected;
        // otherwise the text is cleared. The cast below throws if the row with this ID is missing
        // or is not a NormalRowDescriptor.
        val reminder = ReminderScheduler.getReminder(this)
        (binding.mContainerView.findRowDescriptor(R.id.me_general_reminder) as NormalRowDescriptor).apply {
            if (reminder != null && reminder.isSelected) {
                this.rightText = reminder.getHMTime(true)
            } else {
                this.rightText = ""
            }
        }.run {
            // The changed descriptor is handed back under the same ID.
            binding.mContainerView.updateRowDescriptor(R.id.me_general_reminder, this)
        }
    }
}
