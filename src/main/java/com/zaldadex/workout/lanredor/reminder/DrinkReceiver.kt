package com.zaldadex.workout.lanredor.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import water.WaterReminder

/**
 * Receives the drink alarm ("<package>.alarm_drink", set by ReminderManager): checks the drink reminder
 * (shows it when due) and sets the next alarm.
 */
class DrinkReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        val instance = DrinkReceiver()
    }

    private var registered = false

    /** Listens to [action] while the app process lives. */
    fun registerReceiver(context: Context, action: String) {
        if (registered) {
            return
        }
        val appContext = context.applicationContext
        val filter = IntentFilter(action)
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            appContext.registerReceiver(this, filter)
        }
        registered = true
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }
        if (context.packageName + ".alarm_drink" == intent.action) {
            WaterReminder.getInstance(context).getScheduler().refresh()
        }
    }
}
