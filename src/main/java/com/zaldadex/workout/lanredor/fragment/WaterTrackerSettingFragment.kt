/*
 * Runs the water-reminder settings screen, where a user sets the volume unit, daily target,
 * reminder interval, start and end times, and reminder mode. Tapping a row opens an option dialog
 * or a time picker. Each dialog gets an OptionSelectListener or TimePickedListener with a kind
 * code. When the user picks a value, that listener writes it to WaterPrefs, updates this
 * fragment's public fields and calls one of the update methods. Each update method reads
 * WaterPrefs back and rewrites its labels. Those methods go through requireView, so they work only
 * while the view exists, from onViewCreated until the view is destroyed.
 */
package com.zaldadex.workout.lanredor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.lanredor.dialog.ModeAlertDialog
import com.zaldadex.workout.lanredor.dialog.PCTimePickerDialog
import shared.common.core.base.locale.ContextLocaleWrapper
import shared.common.core.water.WaterDialogs
import shared.common.core.water.WaterOptions
import shared.common.core.water.data.WaterPrefs
import shared.common.core.water.setting.ModeSelectListener
import shared.common.core.water.setting.NavigationClickListener
import shared.common.core.water.setting.ReminderSwitchListener
import shared.common.util.AppUtils
import me.yokeyword.fragmentation.SupportFragment

/**
 * The public vars mirror values held in WaterPrefs so that the dialogs can preselect the current
 * choice and the listener classes can read them.
 */
class WaterTrackerSettingFragment : SupportFragment(), View.OnClickListener {
    /**
     * 0 means ml and any other value means fl oz. The same rule applies to the target lists and
     * the tip text.
     */
    var unitMode = defaultUnit
    /**
     * Position in WaterOptions.mlOptions or flOzOptions, depending on unitMode.
     */
    var targetIndex = 0
    /**
     * Position in intervalOptions, passed to the interval dialog as the current selection.
     */
    var intervalIndex = 0
    var intervalMinutes = 0
    /**
     * Interval choices in minutes, from 30 to 300 in steps of 30.
     */
    val intervalOptions = arrayOf(30, 60, 90, 120, 150, 180, 210, 240, 270, 300)
    var startHour = 0
    var startMinute = 0
    var endHour = 0
    var endMinute = 0

    // Lets the listener classes reach the protected host activity.
    internal val hostActivity
        get() = _mActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Right-to-left locales get their own mirrored layout file. Both layouts must define every
        // view ID this class looks up.
        val view = if (ContextLocaleWrapper.isRtl(context!!))
            inflater.inflate(R.layout.wt_fragment_drink_setting_rtl, container, false)
        else
            inflater.inflate(R.layout.wt_fragment_drink_setting, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any change of the switch is handled by ReminderSwitchListener, which receives this
        // fragment.
        requireView().findViewById<SwitchCompat>(R.id.wp_setting_switch)!!
            .setOnCheckedChangeListener(ReminderSwitchListener(this))
        requireView().findViewById<View>(R.id.ll_drink_setting_capacity_tv)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.const_drink_setting_target)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_drink_setting_interval)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_drink_setting_reminder_start)!!
            .setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_drink_setting_reminder_end)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_drink_setting_reminder_mode)!!
            .setOnClickListener(this)

        (requireView().findViewById<View>(R.id.status_bar_space_view)!!.layoutParams).height =
            AppUtils.statusBarHeight(_mActivity)
        (activity as AppCompatActivity).let {
            it.setSupportActionBar(requireView().findViewById<Toolbar>(R.id.setting_toolbar)!!)
            it.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        (requireView().findViewById<Toolbar>(R.id.setting_toolbar)!!).let {
            it.background.alpha = 0
            it.setTitle(R.string.wt_setting_title)
            it.setTitleTextColor(resources.getColor(R.color.wp_drink_title_text_color))
            it.setNavigationOnClickListener(NavigationClickListener(this))
        }
        updateUnitAndTarget()
        updateReminderTimes()
        updateReminderModeText()
        // The listener is already attached here, so this assignment reaches ReminderSwitchListener
        // whenever it changes the switch state.
        requireView()
            .findViewById<SwitchCompat>(R.id.wp_setting_switch)!!
            .isChecked = WaterPrefs.reminderEnabled
        // The stored milliseconds are turned back into minutes to find the option position;
        // 5,400,000 ms gives 90 and index 2. indexOf gives -1 when the minutes match no option.
        intervalIndex = intervalOptions.indexOf(WaterPrefs.intervalMillis() / 60 / 1000)
        updateIntervalText()
    }

    /**
     * Maps the stored mode code to a label: 2 is auto, 1 is mute and 0 is turn off. Any other code
     * leaves the text as it is.
     */
    fun updateReminderModeText() {
        when (WaterPrefs.reminderMode()) {
            2 ->
                requireView()
                    .findViewById<TextView>(R.id.wt_reminder_mode_state_tv)!!
                    .setText(R.string.wt_reminder_mode_auto)
            1 ->
                requireView()
                    .findViewById<TextView>(R.id.wt_reminder_mode_state_tv)!!
                    .setText(R.string.wt_reminder_mode_mute)
            0 ->
                requireView()
                    .findViewById<TextView>(R.id.wt_reminder_mode_state_tv)!!
                    .setText(R.string.wt_reminder_mode_turn_off)
        }
    }

    /**
     * Reads the window start and end from WaterPrefs into the fields, then shows each one
     * formatted by WaterDialogs.formatTime.
     */
    fun updateReminderTimes() {
        startHour = WaterPrefs.startHour
        startMinute = WaterPrefs.startMinute
        requireView().findViewById<TextView>(R.id.wp_drink_reminder_start_hours_tv)!!
            .text = WaterDialogs.formatTime(startHour, startMinute)
        endHour = WaterPrefs.endHour
        endMinute = WaterPrefs.endMinute
        requireView().findViewById<TextView>(R.id.wp_drink_reminder_end_hours_tv)!!
            .text = WaterDialogs.formatTime(endHour, endMinute)
    }

    /**
     * Each row opens a dialog whose listener carries a kind code. OptionSelectListener uses 0 for
     * unit, 1 for target and 2 for interval; TimePickedListener uses 0 for start and 1 for end.
     */
    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.ll_drink_setting_capacity_tv -> {
                // Reread from WaterPrefs so the dialog preselects the stored unit even if the
                // field has drifted.
                unitMode = WaterPrefs.unit()
                WaterDialogs.showOptionDialog(
                    context,
                    requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv)!!,
                    arrayOf(
                        resources.getString(R.string.wt_unit_ml),
                        resources.getString(R.string.wt_unit_fl_oz)
                    ),
                    unitMode,
                    OptionSelectListener(0, this)
                )
            }
            R.id.ll_drink_setting_reminder_start -> {
                val d = PCTimePickerDialog(
                    activity, startHour, startMinute,
                    TimePickedListener(0, this@WaterTrackerSettingFragment)
                )
                d.title = getString(R.string.wt_reminder_start)
                d.show()
            }
            R.id.ll_drink_setting_reminder_end -> {
                val d = PCTimePickerDialog(
                    activity, endHour, endMinute,
                    TimePickedListener(1, this@WaterTrackerSettingFragment)
                )
                d.title = getString(R.string.wt_reminder_end)
                d.show()
            }
            R.id.const_drink_setting_target -> {
                // The target labels depend on the current unit, so the same targetIndex points to
                // a different amount in ml than in fl oz.
                val items = if (unitMode == 0) {
                    WaterOptions.mlOptions.map { "$it ${resources.getString(R.string.wt_unit_ml)}" }
                        .toTypedArray()
                } else {
                    WaterOptions.flOzOptions.map { "$it ${resources.getString(R.string.wt_unit_fl_oz)}" }
                        .toTypedArray()
                }

                WaterDialogs.showOptionDialog(
                    context,
                    requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv)!!,
                    items,
                    targetIndex,
                    OptionSelectListener(1, this)
                )
            }
            R.id.ll_drink_setting_interval -> {
                WaterDialogs.showOptionDialog(
                    context,
                    requireView().findViewById<TextView>(R.id.wp_drink_setting_interval_minute_tv)!!,
                    intervalOptions.map { WaterOptions.formatInterval(context!!, it) }
                        .toTypedArray(),
                    intervalIndex,
                    OptionSelectListener(2, this)
                )
            }
            R.id.ll_drink_setting_reminder_mode -> {
                // The mode dialog reports the user's choice to ModeSelectListener.
                val dialog: ModeAlertDialog = ModeAlertDialog(context)
                dialog.onModeListener = ModeSelectListener(this)
                dialog.show()
            }
        }
    }

    fun updateIntervalText() {
        // Converts the stored interval to whole minutes with integer division; 5,400,000 / 60000 =
        // 90.
        intervalMinutes = WaterPrefs.intervalMillis() / 60000
        val text = WaterOptions.formatInterval(context!!, intervalMinutes)

        requireView().findViewById<TextView>(R.id.wp_drink_setting_interval_minute_tv)!!.text = text
    }

    /**
     * Refreshes the unit label, target label and tip from WaterPrefs. A unit switch keeps
     * targetIndex unchanged, so the target stays at the same position in the other unit's list.
     * targetIndex must be a valid index in the list for the current unit.
     */
    fun updateUnitAndTarget() {
        unitMode = WaterPrefs.unit()
        targetIndex = WaterPrefs.targetIndex
        if (unitMode == 0) {
            requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv)!!.text =
                getString(R.string.wt_unit_ml)
            // Labels are built as "<amount> <unit>", the same way the target dialog builds its
            // items, so the label matches the dialog entry.
            val list = WaterOptions.mlOptions.map { "$it ${resources.getString(R.string.wt_unit_ml)}" }
            requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv)!!.text =
                list[targetIndex]
            // The tip always cites a fixed 2000 ml, whatever target is selected. The fl oz branch
            // cites 64 in the same way.
            requireView().findViewById<TextView>(R.id.wp_drink_setting_tip_tv)!!.text =
                getString(R.string.wt_target_desc, "2000 " + getString(R.string.wt_unit_ml))
        } else {
            requireView().findViewById<TextView>(R.id.wp_drink_setting_unit_tv)!!.text =
                getString(R.string.wt_unit_fl_oz)
            val list = WaterOptions.flOzOptions.map { "$it ${resources.getString(R.string.wt_unit_fl_oz)}" }
            requireView().findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv)!!.text =
                list[targetIndex]
            requireView()
                .findViewById<TextView>(R.id.wp_drink_setting_tip_tv)!!.text =
                getString(R.string.wt_target_desc, "64 " + getString(R.string.wt_unit_fl_oz))
        }
    }

    companion object {
        /**
         * Unit 0, so the screen starts in ml until WaterPrefs is read.
         */
        private val defaultUnit = 0
    }
}
