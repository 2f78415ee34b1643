package app.core.data.water

import android.content.Context
import app.preferences.LanreDorPreferences
import water.WaterReminder

/**
 * The drink plan's reminder parts for the lock-screen receiver: whether reminding is on, and the reminder check.
 */
class WaterPlanManager private constructor(private val context: Context) {

    @JvmField
    val reminderConfig = ReminderConfig()

    val reminderHelper = ReminderHelper()

    class ReminderConfig {
        /** The drink module is on and the reminder mode is not "off". */
        fun isEnabled(): Boolean =
            LanreDorPreferences.isModuleEnable && LanreDorPreferences.getReminderMode2() != 0
    }

    inner class ReminderHelper {
        /** Shows the drink reminder if one is due and sets the next alarm. */
        fun checkReminder() {
            WaterReminder.getInstance(context).getScheduler().refresh()
        }
    }

    companion object {
        @Volatile
        private var instance: WaterPlanManager? = null

        fun getInstance(context: Context): WaterPlanManager =
            instance ?: synchronized(this) {
                instance ?: WaterPlanManager(context.applicationContext).also { instance = it }
            }
    }
}
