package app.reminder3

import analytics.Analytics
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.android.utils.reminder.ReminderItem
import reminder.ReminderRepository
import java.util.Calendar

/**
 * Schedules the workout reminders with AlarmManager: one alarm, at the next time any reminder that is on is due.
 * The alarm broadcasts "<package>.action_workout_reminder" to the app.
 */
object ReminderScheduler {

    private const val REQUEST_CODE = 2001

    /** Sets the alarm for the next due reminder (or cancels it when no reminder is on). */
    fun scheduleAll(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = alarmIntent(context)
        val now = System.currentTimeMillis()
        var next = Long.MAX_VALUE
        for (item in ReminderRepository.getReminders(context, false)) {
            if (item.isSelected) {
                val time = nextTime(item, now)
                if (time in 1 until next) {
                    next = time
                }
            }
        }
        alarmManager.cancel(pendingIntent)
        if (next == Long.MAX_VALUE) {
            return
        }
        if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, pendingIntent)
        } else if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, pendingIntent)
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, next, pendingIntent)
        }
    }

    /** After the reminders changed: drops the old alarm and sets the new one. */
    fun rescheduleAll(context: Context) {
        scheduleAll(context)
    }

    /** framework.feature.reminder's name for [rescheduleAll] (from a fragment whose context may be gone). */
    fun refresh(context: Context?) {
        if (context != null) {
            rescheduleAll(context)
        }
    }

    /** The app was opened from a reminder notification. */
    fun onOpenedFromNotification(context: Context) {
        Analytics.logEvent(context, "notification_click", "workout_reminder")
    }

    /** The first reminder that is on; else the first one; else a 20:30 reminder that is off. */
    fun firstSelectedReminder(context: Context): ReminderItem {
        val reminders = ReminderRepository.getReminders(context, false)
        return reminders.firstOrNull { it.isSelected }
            ?: reminders.firstOrNull()
            ?: ReminderItem(20, 30).apply { isSelected = false }
    }

    /** The reminder shown in the settings: the first one that is on, else the first one, or null. */
    fun getReminder(context: Context): ReminderItem? {
        val reminders = ReminderRepository.getReminders(context, false)
        return reminders.firstOrNull { it.isSelected } ?: reminders.firstOrNull()
    }

    private fun alarmIntent(context: Context): PendingIntent {
        val intent = Intent(context.packageName + ".action_workout_reminder")
        intent.setPackage(context.packageName)
        val flags = if (Build.VERSION.SDK_INT >= 23) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, flags)
    }

    /** The next time after [now] that [item] is due on one of its repeat days (0 if it repeats on none). */
    private fun nextTime(item: ReminderItem, now: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = now
        calendar.set(Calendar.HOUR_OF_DAY, item.hour)
        calendar.set(Calendar.MINUTE, item.minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        for (i in 0..7) {
            val day = calendar.get(Calendar.DAY_OF_WEEK) - 1
            if (calendar.timeInMillis > now && item.repeat[day]) {
                return calendar.timeInMillis
            }
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        return 0L
    }
}
