package shared.common.core.water.data

import android.content.Context
import android.content.SharedPreferences
import core.AppContext

/**
 * Drink reminder settings (SharedPreferences "lanredor_sp"): unit, daily target, reminder mode, interval,
 * start and end time, and whether to keep reminding after the target is reached.
 */
object WaterPrefs {

    private val sp: SharedPreferences
        get() = AppContext.context.getSharedPreferences("lanredor_sp", Context.MODE_PRIVATE)

    /** 0 = ml, 1 = fl oz. */
    var unitMode: Int
        get() = sp.getInt("capacity_unit", 0)
        set(value) = sp.edit().putInt("capacity_unit", value).apply()

    fun unit(): Int = unitMode

    /** Index of the daily target in WaterOptions.mlOptions / flOzOptions. */
    var targetIndex: Int
        get() = sp.getInt("drink_target_index", 4)
        set(value) = sp.edit().putInt("drink_target_index", value).apply()

    /** Reminder interval in milliseconds. */
    var intervalMs: Int
        get() = sp.getInt("reminder_interval", 60 * 60 * 1000)
        set(value) = sp.edit().putInt("reminder_interval", value).apply()

    fun intervalMillis(): Int = intervalMs

    var startHour: Int
        get() = sp.getInt("reminder_start_hour", 8)
        set(value) = sp.edit().putInt("reminder_start_hour", value).apply()

    var startMinute: Int
        get() = sp.getInt("reminder_start_minute", 0)
        set(value) = sp.edit().putInt("reminder_start_minute", value).apply()

    var endHour: Int
        get() = sp.getInt("reminder_end_hour", 22)
        set(value) = sp.edit().putInt("reminder_end_hour", value).apply()

    var endMinute: Int
        get() = sp.getInt("reminder_end_minute", 0)
        set(value) = sp.edit().putInt("reminder_end_minute", value).apply()

    /** Keep reminding after today's target is reached. */
    var reminderEnabled: Boolean
        get() = sp.getBoolean("further_reminder", false)
        set(value) = sp.edit().putBoolean("further_reminder", value).apply()

    /** 0 = off, 1 = mute, 2 = auto. */
    fun reminderMode(): Int = sp.getInt("reminder_mode", 2)

    fun setReminderMode(mode: Int) {
        sp.edit().putInt("reminder_mode", mode).apply()
    }
}
