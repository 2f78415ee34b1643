/*
 * onReceive filters by action, then posts the notification, records the show time and reschedules,
 * in that order, so each delivered alarm arms the following one. showNotification registers the
 * channel on API 26 and up, builds an immutable PendingIntent on API 23 and up, and posts under a
 * fixed ID, so a new reminder replaces one still shown.
 */
package app.reminder3

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import calvavan.legsworkout.buttandleg.R

/**
 * Receives the workout reminder alarm ("<package>.action_workout_reminder", set by [ReminderScheduler]):
 * shows the reminder notification, which opens the launcher screen (SplashActivity) with "from_notification",
 * and sets the alarm for the next due reminder.
 */
class ReminderReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Serves as both notification ID and PendingIntent request code, so repeated posts replace
         * one notification and update one intent.
         */
        private const val NOTIFICATION_ID = 2001
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }
        // Any other action is ignored: no notification, no timestamp, no rescheduling.
        if (context.packageName + ".action_workout_reminder" == intent.action) {
            showNotification(context)
            ReminderStore.setLastShowTime(context, System.currentTimeMillis())
            ReminderScheduler.scheduleAll(context)
        }
    }

    private fun showNotification(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = context.packageName + ".notification_channel_workout"
        // Channels exist only from API 26; recreating one with an existing ID keeps the user's
        // settings, so calling this on every alarm is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(
                channelId,
                context.getString(R.string.alarm_reminder),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        // With no launch intent found, falls back to a bare ACTION_MAIN intent limited to this
        // package.
        val openIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
        openIntent.putExtra("from_notification", true)
        // CLEAR_TOP closes screens above an existing instance of the opened activity instead of
        // stacking a new one.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val flags = if (Build.VERSION.SDK_INT >= 23) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, openIntent, flags)

        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.workout_reminder_text))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .build()
        notificationManager.notify(NOTIFICATION_ID, notification)
    }
}
