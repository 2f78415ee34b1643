package lib.common.app.drink.data

import app.preferences.AlarmPreferences

/**
 * Keeps the drink reminder's starting alarm when reminding is turned on again.
 */
object DrinkReminderStore {

    /** Reminding restarts at [remindTime]: reminders due before it are not caught up. */
    fun save(remindTime: Long) {
        AlarmPreferences.installAlarmDrink = remindTime
    }
}
