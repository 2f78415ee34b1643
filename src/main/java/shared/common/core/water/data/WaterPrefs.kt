package shared.common.core.water.data

import app.preferences.LanreDorPreferences

/**
 * Drink reminder settings (SharedPreferences "lanredor_sp", kept by LanreDorPreferences): unit, daily target,
 * reminder mode, interval, start and end time, and whether to keep reminding after the target is reached.
 */
object WaterPrefs {

    /** 0 = ml, 1 = fl oz. */
    var unitMode: Int
        get() = LanreDorPreferences.capacityUnit
        set(value) { LanreDorPreferences.capacityUnit = value }

    fun unit(): Int = unitMode

    /** Index of the daily target in WaterOptions.mlOptions / flOzOptions. */
    var targetIndex: Int
        get() = LanreDorPreferences.drinkTargetIndex
        set(value) { LanreDorPreferences.drinkTargetIndex = value }

    /** Reminder interval in milliseconds. */
    var intervalMs: Int
        get() = LanreDorPreferences.reminderInterval.toInt()
        set(value) { LanreDorPreferences.reminderInterval = value.toLong() }

    fun intervalMillis(): Int = intervalMs

    var startHour: Int
        get() = LanreDorPreferences.reminderStartHour
        set(value) { LanreDorPreferences.reminderStartHour = value }

    var startMinute: Int
        get() = LanreDorPreferences.reminderStartMinute
        set(value) { LanreDorPreferences.reminderStartMinute = value }

    var endHour: Int
        get() = LanreDorPreferences.reminderEndHour
        set(value) { LanreDorPreferences.reminderEndHour = value }

    var endMinute: Int
        get() = LanreDorPreferences.reminderEndMinute
        set(value) { LanreDorPreferences.reminderEndMinute = value }

    /** Keep reminding after today's target is reached. */
    var reminderEnabled: Boolean
        get() = LanreDorPreferences.furtherReminder
        set(value) { LanreDorPreferences.furtherReminder = value }

    /** 0 = off, 1 = mute, 2 = auto. */
    fun reminderMode(): Int = LanreDorPreferences.reminderMode

    fun setReminderMode(mode: Int) {
        LanreDorPreferences.reminderMode = mode
    }
}
