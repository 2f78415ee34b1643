/*
 * Lets the user switch a reminder on or off, set its time and week days, and saves it when the
 * screen pauses. initViews loads the first selected reminder from ReminderScheduler into the
 * switch, time picker and week-day layout. updatePickerState dims or restores the picker for a
 * given switch state. collectReminder reads the widgets back into a ReminderItem, and onPause
 * saves and reschedules only when its JSON differs from the cached item. Notification permission
 * is checked when the screen opens and again on a resume after
 * NotificationSettingsIntents.settingsOpened is set, followed by an exact-alarm check.
 */
package com.zaldadex.workout.framework.feature.me

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.g_2
import androidx.appcompat.property.a_2
import androidx.appcompat.property.b_2
import androidx.appcompat.widget.picker.NumberPickerView
import app.me.ReminderCheckedListener
import app.reminder3.ReminderScheduler
import app.reminder3.ReminderStore
import notifications.NotificationChecker
import calvavan.legsworkout.buttandleg.R
import androidx.core.content.ContextCompat as ColorResolver
import com.android.utils.reminder.ReminderItem
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.databinding.ActivityReminderSetBinding
import com.zaldadex.workout.framework.widget.WeekDaySelectLayout
import notificationpermission.NotificationPermissionCallback
import notificationpermission.NotificationPermissionDialog
import notificationpermission.NotificationSettingsIntents
import analytics.Analytics
import base.BaseActivity

class ReminderSetActivity : BaseActivity() {
    private val binding by a_2 { activity: ComponentActivity ->
        ActivityReminderSetBinding.bind(b_2.b(activity))
    }

    // 缓存提醒数据
    private val curReminderItem by lazy {
        // Read once, on first access in initViews. It stays the baseline that onPause compares
        // against and is not reloaded after a save, so after one edit every later pause compares
        // against this first item.
        ReminderScheduler.firstSelectedReminder(this)
    }

    override fun initViews() {
        Analytics.logEvent(this, "rempage_show", "")

        binding.reminderSwitch.isChecked = curReminderItem.isSelected
        // This runs before the listener is attached on the next line, so setting isChecked above
        // does not fire ReminderCheckedListener; the picker state is applied directly instead.
        updatePickerState(binding.reminderSwitch.isChecked)
        binding.reminderSwitch.setOnCheckedChangeListener(ReminderCheckedListener(this))

        binding.reminderPicker.setTime(
            curReminderItem.hour,
            curReminderItem.minute
        )
        binding.weekDaySelectLayout.setReminder(curReminderItem)
        binding.weekDaySelectLayout.setChangedListener(WeekDayListener())

        binding.titleLayout.isFocusableInTouchMode = true
        binding.titleLayout.requestFocus()

        // 还没有通知权限或者通知被关闭时，进入页面进行弹窗引导
        NotificationSettingsIntents.settingsOpened = false
        // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so it counts as granted.
        // The dialog shows if that permission is missing or NotificationChecker reports
        // notifications off. settingsOpened was just cleared, so onResume rechecks only after the
        // flag is set true again.
        val hasNotifyPermission =
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) || (ColorResolver.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED)
        val notifyEnabled = NotificationChecker(this).isEnabled()
        if ((!hasNotifyPermission) || (!notifyEnabled)) {
            val callback = NotificationPermissionCallback(this)
            // If show throws IllegalStateException, the trace is printed and the screen opens
            // without the dialog.
            try {
                val dialog = NotificationPermissionDialog(this)
                dialog.callback = callback
                dialog.show(this)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_reminder_set
    }

    override fun setTitleRes() {
        setupActionBar()
        applyTitle(R.string.reminder)
    }

    /**
     * Builds the item to save: the object from weekDaySelectLayout supplies the day selection, the
     * switch sets isSelected, and the picker pair supplies hour (first) and minute (second).
     */
    fun collectReminder(): ReminderItem {
        val pickerTime = binding.reminderPicker.getTime()
        val reminder = binding.weekDaySelectLayout.getReminder()
        reminder.isSelected = binding.reminderSwitch.isChecked
        reminder.hour = pickerTime.first
        reminder.minute = pickerTime.second
        return reminder
    }

    /**
     * Does nothing while notifications are off. From API 31 (S) it asks
     * AlarmManager.canScheduleExactAlarms, and older versions count as allowed. Only when exact
     * alarms are not allowed does it post g_2(context, 2) to the main looper with a 600 ms delay.
     */
    fun checkExactAlarmPermission(context: android.app.Activity) {
        val notifyEnabled = NotificationChecker(context).isEnabled()
        if (!notifyEnabled) return
        
        val canScheduleExactAlarms = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager
            alarmManager.canScheduleExactAlarms()
        } else {
            true
        }
        
        if (!canScheduleExactAlarms) {
            Handler(Looper.getMainLooper()).postDelayed(g_2(context, 2), 600)
        }
    }
    /**
     * With enabled true, the picker gets full opacity, picker_divider_color dividers on the hour,
     * minute and AM pickers, a visible week-day card and touch input. With false, it gets 0.6
     * alpha and transparent dividers, the card is GONE and touch is off. The casts need those
     * three ids to exist inside reminderPicker.
     */
    fun updatePickerState(enabled: Boolean) {
        if (enabled) {
            binding.reminderPicker.alpha = 1f
            // 恢复分割线颜色
            binding.reminderPicker.run {
                (findViewById<View>(R.id.hourPicker) as NumberPickerView).setDividerColor(
                    ColorResolver.getColor(context, R.color.picker_divider_color)
                )
                (findViewById<View>(R.id.minutePicker) as NumberPickerView).setDividerColor(
                    ColorResolver.getColor(context, R.color.picker_divider_color)
                )
                (findViewById<View>(R.id.amPicker) as NumberPickerView).setDividerColor(
                    ColorResolver.getColor(context, R.color.picker_divider_color)
                )
            }
            binding.weekDaySelectCard.visibility = View.VISIBLE
            binding.reminderPicker.setEnableTouch(true)
        } else {
            binding.reminderPicker.alpha = 0.6f
            binding.reminderPicker.run {
                (findViewById<View>(R.id.hourPicker) as NumberPickerView).setDividerColor(Color.TRANSPARENT)
                (findViewById<View>(R.id.minutePicker) as NumberPickerView).setDividerColor(Color.TRANSPARENT)
                (findViewById<View>(R.id.amPicker) as NumberPickerView).setDividerColor(Color.TRANSPARENT)
            }
            binding.weekDaySelectCard.visibility = View.GONE
            binding.reminderPicker.setEnableTouch(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logs the switch state at destruction as "on" or "off", whether or not anything was
        // saved.
        Analytics.logEvent(this, "rempage_click_save", if (binding.reminderSwitch.isChecked) "on" else "off")

    }

    override fun onPause() {
        super.onPause()
        // Compares the JSON strings of the widget state and the cached item. Only when they differ
        // does it store a freshly collected item, reschedule all reminders and set the
        // has-set-reminder flag, so opening and leaving without edits writes nothing.
        if (collectReminder().toJson().toString() != curReminderItem.toJson().toString()) {
            ReminderStore.save(this, collectReminder(), true)
            ReminderScheduler.rescheduleAll(this)
            WorkoutSp.setHasSetReminder()
        }
    }
    /**
     * The callback is empty; week-day edits are picked up later through collectReminder when the
     * screen pauses.
     */
    class WeekDayListener : WeekDaySelectLayout.ChangedListener {
        override fun onReminderChanged(reminderItem: ReminderItem) {
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 100 leads to the exact-alarm check; other codes just reach the
        // superclass.
        if (requestCode == 100) {
            checkExactAlarmPermission(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Check permissions when returning from notification settings
        if (NotificationSettingsIntents.settingsOpened) {
            // The flag is cleared first so later resumes skip this block until it is set again.
            // The same notification check as initViews then runs, and the exact-alarm check runs
            // whether or not the dialog was shown.
            NotificationSettingsIntents.settingsOpened = false
            val hasNotifyPermission =
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) || (ColorResolver.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED)
            val notifyEnabled = NotificationChecker(this).isEnabled()
            if ((!hasNotifyPermission) || (!notifyEnabled)) {
                val callback = NotificationPermissionCallback(this)
                try {
                    val dialog = NotificationPermissionDialog(this)
                    dialog.callback = callback
                    dialog.show(this)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }

            // Also check exact alarm permission
            checkExactAlarmPermission(this)
        }
    }
}
