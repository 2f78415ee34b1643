/*
 * Drink-reminder settings screen: it reads stored values from LanreDorPreferences, shows them in
 * text views and opens a picker dialog when a row is tapped. initViews binds the views, wires the
 * click and switch listeners, sets up the toolbar and then calls the update methods to fill the
 * text from preferences. onClick picks a dialog by the tapped view's id and gives it a handler
 * object built around this fragment. The cached fields (unit, target index, interval index, start
 * and end times) let each dialog open with the current choice preselected.
 */
package app.drink

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.daily.home.AnalyticsHelper
import app.daily.home.LocaleUtils
import app.focusarea.ToolbarNavigationListener
import app.preferences.LanreDorPreferences
import base.BaseFragment
import calvavan.legsworkout.buttandleg.R
import common.SwitchableFragment
import dialog.ReminderModeDialog
import dialog.TimePickerDialog
import drinkdata.DrinkAmounts
import picker.OptionPickerDialog

class DrinkSettingFragment : BaseFragment(), View.OnClickListener {
    lateinit var statusBarSpaceView: View

    lateinit var wpDrinkSettingTargetUnitTv: TextView
    /**
     * Position in DrinkAmounts.mlValues or ozValues, depending on unitMode; the same stored
     * drinkTargetIndex is applied to whichever list the current unit selects.
     */
    var targetIndex = 0

    lateinit var wpDrinkReminderStartHoursTv: TextView
    lateinit var wpDrinkReminderEndHoursTv: TextView

    /**
     * Interval choices in minutes, from 30 to 300 in steps of 30; intervalIndex is a position in
     * this array.
     */
    val intervalOptions = arrayOf(30, 60, 90, 120, 150, 180, 210, 240, 270, 300)

    lateinit var wpSettingSwitch: SwitchCompat
    lateinit var wpDrinkSettingIntervalMinuteTv: TextView
    lateinit var wpDrinkSettingTipTv: TextView
    lateinit var wpDrinkSettingUnitTv: TextView


    /**
     * Only 0 (UNIT_METRIC) selects millilitres; any other value takes the fluid-ounce branch in
     * updateCapacityViews and onClick.
     */
    var unitMode = UNIT_METRIC

    /**
     * Set from intervalOptions.indexOf, so it is -1 when the stored interval is not one of the
     * listed minute values.
     */
    var intervalIndex = 0
    var intervalMinutes: Int = 0

    var reminderStartHour: Int = 0
    var reminderStartMinute: Int = 0

    var reminderEndHour: Int = 0
    var reminderEndMinute: Int = 0

    lateinit var wtReminderModeStateTv: TextView

    lateinit var llDrinkSettingCapacityTv: LinearLayout
    lateinit var llDrinkSettingInterval: LinearLayout
    lateinit var llDrinkSettingReminderStart: LinearLayout
    lateinit var llDrinkSettingReminderEnd: LinearLayout
    lateinit var llDrinkSettingReminderMode: LinearLayout
    lateinit var constDrinkSettingTarget: ConstraintLayout

    lateinit var settingToolbar: Toolbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // context!! throws if the fragment is not attached; right-to-left languages get a separate
        // layout with the same view ids.
        val layoutId = if (LocaleUtils.isRtlLanguage(context!!))
            R.layout.wt_fragment_drink_setting_rtl
        else
            R.layout.wt_fragment_drink_setting

        return inflater.inflate(layoutId, container, false)
    }

    override fun initViews(contentView: View) {
        llDrinkSettingCapacityTv = contentView.findViewById(R.id.ll_drink_setting_capacity_tv)
        llDrinkSettingInterval = contentView.findViewById(R.id.ll_drink_setting_interval)
        llDrinkSettingReminderStart = contentView.findViewById(R.id.ll_drink_setting_reminder_start)
        llDrinkSettingReminderEnd = contentView.findViewById(R.id.ll_drink_setting_reminder_end)
        llDrinkSettingReminderMode = contentView.findViewById(R.id.ll_drink_setting_reminder_mode)
        statusBarSpaceView = contentView.findViewById(R.id.status_bar_space_view)
        constDrinkSettingTarget = contentView.findViewById(R.id.const_drink_setting_target)
        wpSettingSwitch = contentView.findViewById(R.id.wp_setting_switch)
        wtReminderModeStateTv = contentView.findViewById(R.id.wt_reminder_mode_state_tv)
        wpDrinkSettingUnitTv = contentView.findViewById(R.id.wp_drink_setting_unit_tv)
        wpDrinkSettingTargetUnitTv = contentView.findViewById(R.id.wp_drink_setting_target_unit_tv)
        wpDrinkSettingTipTv = contentView.findViewById(R.id.wp_drink_setting_tip_tv)
        wpDrinkSettingIntervalMinuteTv = contentView.findViewById(R.id.wp_drink_setting_interval_minute_tv)
        wpDrinkReminderStartHoursTv = contentView.findViewById(R.id.wp_drink_reminder_start_hours_tv)
        wpDrinkReminderEndHoursTv = contentView.findViewById(R.id.wp_drink_reminder_end_hours_tv)
        settingToolbar = contentView.findViewById(R.id.setting_toolbar)
        wpSettingSwitch.setOnCheckedChangeListener(FurtherReminderListener(this))

        llDrinkSettingCapacityTv.setOnClickListener(this)
        constDrinkSettingTarget.setOnClickListener(this)
        llDrinkSettingInterval.setOnClickListener(this)
        llDrinkSettingReminderStart.setOnClickListener(this)
        llDrinkSettingReminderEnd.setOnClickListener(this)
        llDrinkSettingReminderMode.setOnClickListener(this)

        // Sizes the spacer to the status bar height so the toolbar content sits below the status
        // bar.
        val lp = statusBarSpaceView.layoutParams
        lp.height = AnalyticsHelper.getStatusBarHeight(_mActivity)

        val supportActionBar = activity as AppCompatActivity
        supportActionBar.setSupportActionBar(settingToolbar)
        supportActionBar.getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        // Alpha 0 makes the toolbar background fully transparent while the title and navigation
        // icon stay visible.
        settingToolbar.background.setAlpha(0)

        settingToolbar.setTitle(R.string.wt_setting_title)
        settingToolbar.setTitleTextColor(getResources().getColor(R.color.wp_drink_title_text_color))
        settingToolbar.setNavigationOnClickListener(ToolbarNavigationListener(this, 1))

        // These calls fill unitMode, targetIndex and the reminder times before any row can be
        // tapped, because onClick reads those fields to preselect dialog options.
        updateCapacityViews()
        updateReminderHours()
        updateReminderModeText()

        // The listener is attached earlier in initViews, so this assignment notifies
        // FurtherReminderListener when the stored value differs from the switch's current state.
        wpSettingSwitch.isChecked = LanreDorPreferences.furtherReminder

        // The reminder interval is stored in milliseconds
        val minutes = (LanreDorPreferences.reminderInterval / 60 / 1000).toInt()
        // Example: a stored 5,400,000 ms gives 90 minutes, which is index 2; a value such as 45
        // minutes is not in the list and gives -1.
        intervalIndex = intervalOptions.indexOf(minutes)
        updateIntervalText()
    }

    fun updateReminderModeText() {
        val mode = LanreDorPreferences.reminderMode
        // Only 0, 1 and 2 are handled; any other mode leaves the label's existing text unchanged.
        if (mode == 0) {
            wtReminderModeStateTv.setText(R.string.wt_reminder_mode_turn_off)
        } else if (mode == 1) {
            wtReminderModeStateTv.setText(R.string.wt_reminder_mode_mute)
        } else if (mode == 2) {
            wtReminderModeStateTv.setText(R.string.wt_reminder_mode_auto)
        }
    }

    fun updateIntervalText() {
        // Dividing by 60000 matches the conversion in initViews; for example, 1,800,000 ms
        // displays as 30 minutes.
        intervalMinutes = (LanreDorPreferences.reminderInterval / 60000).toInt()
        wpDrinkSettingIntervalMinuteTv.setText(DrinkAmounts.format(intervalMinutes, context!!))
    }

    fun updateCapacityViews() {
        unitMode = LanreDorPreferences.capacityUnit
        targetIndex = LanreDorPreferences.drinkTargetIndex
        if (unitMode == UNIT_METRIC) {
            wpDrinkSettingUnitTv.setText(getString(R.string.wt_unit_ml))
            // Labels read like "value unit" and are built in the same order as mlValues, so
            // targetIndex picks the matching entry; an index past the list's end throws.
            val mlUnits = DrinkAmounts.mlValues.mapTo(mutableListOf()) { "$it ${resources.getString(R.string.wt_unit_ml)}" }
            wpDrinkSettingTargetUnitTv.setText(mlUnits[targetIndex])
            // The tip always quotes a fixed 2000 ml figure; the ounce branch quotes a fixed 64 fl
            // oz.
            wpDrinkSettingTipTv.setText(getString(R.string.wt_target_desc, 2000.toString() + " " + getString(R.string.wt_unit_ml)))
        } else {
            wpDrinkSettingUnitTv.setText(getString(R.string.wt_unit_fl_oz))
            val ozUnits = DrinkAmounts.ozValues.mapTo(mutableListOf()) { "$it ${resources.getString(R.string.wt_unit_fl_oz)}" }
            wpDrinkSettingTargetUnitTv.setText(ozUnits[targetIndex])
            wpDrinkSettingTipTv.setText(getString(R.string.wt_target_desc, 64.toString() + " " + getString(R.string.wt_unit_fl_oz)))
        }
    }

    fun updateReminderHours() {
        // The cached hour and minute are also used by onClick to open each time picker at the
        // stored time.
        reminderStartHour = LanreDorPreferences.reminderStartHour
        reminderStartMinute = LanreDorPreferences.reminderStartMinute
        wpDrinkReminderStartHoursTv.setText(SwitchableFragment.formatTime(reminderStartHour, reminderStartMinute))

        reminderEndHour = LanreDorPreferences.reminderEndHour
        reminderEndMinute = LanreDorPreferences.reminderEndMinute
        wpDrinkReminderEndHoursTv.setText(SwitchableFragment.formatTime(reminderEndHour, reminderEndMinute))
    }

    override fun onClick(v: View?) {
        if (v == null) return
        val id = v.id
        // The unit is re-read before the dialog opens; option 0 is millilitres and option 1 is
        // fluid ounces, matching UNIT_METRIC being 0.
        if (id == R.id.ll_drink_setting_capacity_tv) {
            unitMode = LanreDorPreferences.capacityUnit
            val options = arrayOf<String>(resources.getString(R.string.wt_unit_ml), resources.getString(R.string.wt_unit_fl_oz))
            OptionPickerDialog.show(
                context, wpDrinkSettingUnitTv, options, unitMode, UnitSettingHandler(this)
            )
        } else if (id == R.id.const_drink_setting_target) {
            // Labels follow the cached unitMode, so they match the unit shown on screen, and
            // targetIndex preselects the stored target.
            val optionsStr= if (unitMode == UNIT_METRIC) {
                DrinkAmounts.mlValues.mapTo(mutableListOf()) { "$it ${resources.getString(R.string.wt_unit_ml)}" }
            } else {
                DrinkAmounts.ozValues.mapTo(mutableListOf()) { "$it ${resources.getString(R.string.wt_unit_fl_oz)}" }
            }
            OptionPickerDialog.show(
                context, wpDrinkSettingTargetUnitTv, optionsStr.toTypedArray(), targetIndex, TargetUnitHandler(this)
            )
        } else if (id == R.id.ll_drink_setting_interval) {
            // Built in intervalOptions order with the same formatter as updateIntervalText, so
            // intervalIndex preselects the matching label.
            val interval = intervalOptions.mapTo(mutableListOf()) { DrinkAmounts.format(it, context!!) }
            OptionPickerDialog.show(
                context, wpDrinkSettingIntervalMinuteTv, interval.toTypedArray(), intervalIndex, IntervalHandler(this)
            )
        } else if (id == R.id.ll_drink_setting_reminder_start) {
            // The picker opens at the cached start time; StartTimeHandler receives this fragment
            // rather than the dialog.
            TimePickerDialog(activity, reminderStartHour, reminderStartMinute, StartTimeHandler(this)).apply {
                title = getString(R.string.wt_reminder_start)
                show()
            }
        } else if (id == R.id.ll_drink_setting_reminder_end) {
            // Same as the start picker, but it uses the cached end time and EndTimeHandler.
            TimePickerDialog(activity, reminderEndHour, reminderEndMinute, EndTimeHandler(this)).apply {
                title = getString(R.string.wt_reminder_end)
                show()
            }
        } else if (id == R.id.ll_drink_setting_reminder_mode) {
            // Inside apply, this refers to the dialog, so the fragment is passed as
            // this@DrinkSettingFragment.
            ReminderModeDialog(context).apply {
                setListener(ZalreTecDialog(this@DrinkSettingFragment))
                show()
            }
        }
    }

    companion object {
        /**
         * Compared against LanreDorPreferences.capacityUnit and against unitMode throughout the
         * class.
         */
        const val UNIT_METRIC: Int = 0
    }
}
