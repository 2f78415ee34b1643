/*
 * Process-wide holder of the drink reminder's settings, listener and the activity class a
 * notification opens. It is created lazily with double-checked locking and bound to the
 * application context. Its inner scheduler builds a fresh ReminderManager over the shared settings
 * on each refresh.
 */
package water

import android.content.Context
import app.preferences.DrinkSettings
import app.reminder2.ReminderManager
import listeners.WaterReminderListener

/**
 * 喝水提醒：提醒参数、点通知打开的页面、下一次提醒的安排
 */
class WaterReminder private constructor(val context: Context) {

    var listener: WaterReminderListener? = null

    val drinkSettings = DrinkSettings()

    var launchActivity: Class<*>? = null

    private val scheduler = Scheduler()

    fun getScheduler(): Scheduler = scheduler

    inner class Scheduler {
        /** 按当前设置重新安排下一次提醒，并补上错过的提醒 */
        fun refresh() {
            ReminderManager(context, drinkSettings).start()
        }
    }

    companion object {
        @Volatile
        private var instance: WaterReminder? = null

        @JvmStatic
        fun getInstance(context: Context): WaterReminder =
            instance ?: synchronized(this) {
                // Keeping the application context means the singleton never holds on to the
                // caller's Activity.
                instance ?: WaterReminder(context.applicationContext).also { instance = it }
            }
    }
}
