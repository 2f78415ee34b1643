package y8

import android.content.Context
import app.preferences.LanreDorPreferences
import water.WaterReminder

/**
 * The drink reminder's parts for a context: its preferences and its scheduler.
 */
object ComponentHolder {

    operator fun get(context: Context): WaterComponent = WaterComponent(context.applicationContext)

    class WaterComponent(private val context: Context) {

        val preferences = Preferences()

        fun reminders(): WaterReminder.Scheduler = WaterReminder.getInstance(context).getScheduler()
    }

    class Preferences {
        /** The drink module is on and the reminder mode is not "off". */
        fun canRemind(): Boolean =
            LanreDorPreferences.isModuleEnable && LanreDorPreferences.getReminderMode2() != 0
    }
}
