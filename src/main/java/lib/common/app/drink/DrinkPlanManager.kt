package lib.common.app.drink

import android.content.Context
import app.preferences.LanreDorPreferences
import app.reminder2.ReminderManager
import water.WaterReminder

/**
 * The drink plan for the daily water card: whether it is on, and its reminder.
 */
class DrinkPlanManager private constructor(private val context: Context) {

    private val reminder = Reminder()

    /** The drink module is on. */
    fun isPlanEnabled(): Boolean = LanreDorPreferences.isModuleEnable

    fun getReminder(): Reminder = reminder

    inner class Reminder {

        private fun manager() = ReminderManager(context, WaterReminder.getInstance(context).drinkSettings)

        /** Time of the next drink reminder with the current settings. */
        fun getRemindTime(): Long = manager().nextTriggerTime()

        /** Sets the alarm for the next reminder. */
        fun startRemind() {
            manager().scheduleAlarm()
        }
    }

    companion object {
        @Volatile
        private var instance: DrinkPlanManager? = null

        fun getInstance(context: Context): DrinkPlanManager =
            instance ?: synchronized(this) {
                instance ?: DrinkPlanManager(context.applicationContext).also { instance = it }
            }
    }
}
