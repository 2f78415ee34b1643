package app.preferences

import android.content.Context
import android.content.SharedPreferences
import core.AppContext

/**
 * Drink tracker settings (SharedPreferences "lanredor_sp", the same file and keys as WaterPrefs and
 * WaterPreferences): unit, daily target, reminder mode, start and end time, interval, and the last drink.
 */
object LanreDorPreferences {

    private val sp: SharedPreferences
        get() = AppContext.context.getSharedPreferences("lanredor_sp", Context.MODE_PRIVATE)

    /** 0 = ml, 1 = fl oz. */
    var capacityUnit: Int
        get() = sp.getInt("capacity_unit", 0)
        set(value) = sp.edit().putInt("capacity_unit", value).apply()

    /** Index of the daily target in the target options. */
    var drinkTargetIndex: Int
        get() = sp.getInt("drink_target_index", 4)
        set(value) = sp.edit().putInt("drink_target_index", value).apply()

    var reminderStartHour: Int
        get() = sp.getInt("reminder_start_hour", 8)
        set(value) = sp.edit().putInt("reminder_start_hour", value).apply()

    var reminderStartMinute: Int
        get() = sp.getInt("reminder_start_minute", 0)
        set(value) = sp.edit().putInt("reminder_start_minute", value).apply()

    var reminderEndHour: Int
        get() = sp.getInt("reminder_end_hour", 22)
        set(value) = sp.edit().putInt("reminder_end_hour", value).apply()

    var reminderEndMinute: Int
        get() = sp.getInt("reminder_end_minute", 0)
        set(value) = sp.edit().putInt("reminder_end_minute", value).apply()

    /** Reminder interval in milliseconds. */
    var reminderInterval: Long
        get() = sp.getLong("reminder_interval", 60 * 60 * 1000L)
        set(value) = sp.edit().putLong("reminder_interval", value).apply()

    /** 0 = off, 1 = mute, 2 = auto. */
    var reminderMode: Int
        get() = sp.getInt("reminder_mode", 2)
        set(value) = sp.edit().putInt("reminder_mode", value).apply()

    /** When the user last logged a drink (millis). */
    var drinkTime: Long
        get() = sp.getLong("drink_time", 0L)
        set(value) = sp.edit().putLong("drink_time", value).apply()

    /** Keep reminding after today's target is reached. */
    var furtherReminder: Boolean
        get() = sp.getBoolean("further_reminder", false)
        set(value) = sp.edit().putBoolean("further_reminder", value).apply()

    val isFurtherReminder: Boolean
        get() = furtherReminder

    /** The user has unlocked the drink tracker from its intro page. */
    var hasDrinkUnlocked: Boolean
        get() = sp.getBoolean("has_drink_unlocked", false)
        set(value) = sp.edit().putBoolean("has_drink_unlocked", value).apply()

    /** The drink module (daily card and reminders) is on. */
    var isModuleEnable: Boolean
        get() = sp.getBoolean("module_enable", false)
        set(value) = sp.edit().putBoolean("module_enable", value).apply()

    fun getReminderMode2(): Int = reminderMode

    fun getReminderInterval2(): Long = reminderInterval
}
