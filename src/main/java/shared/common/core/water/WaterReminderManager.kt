package shared.common.core.water

import android.content.Context
import app.reminder2.ReminderManager
import water.WaterReminder

/**
 * Drink reminder scheduling after a settings change: scheduler.from(context).reset().schedule().
 */
object WaterReminderManager {

    val scheduler = Scheduler()

    class Scheduler {
        fun from(context: Context): Session = Session(context.applicationContext)
    }

    class Session(context: Context) {
        private val manager = ReminderManager(context, WaterReminder.getInstance(context).drinkSettings)

        /** Drops the alarm set for the old settings. */
        fun reset(): Session {
            manager.cancelAlarm()
            return this
        }

        /** Sets the alarm for the next reminder with the current settings. */
        fun schedule() {
            manager.scheduleAlarm()
        }
    }
}
