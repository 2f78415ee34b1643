// Stand-in for androidx.core.app.NotificationCompat.Builder under its R8 name b1.r (its fields are not public in core 1.6): only the members ReminderManager uses.
package b1

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.widget.RemoteViews

class r(private val context: Context, private val channelId: String) {

    /** The notification whose icon, time, sound and content view are copied by [a]. */
    @JvmField
    val s = Notification()

    /** Content view. */
    @JvmField
    var o: RemoteViews? = null

    /** Big content view. */
    @JvmField
    var p: RemoteViews? = null

    /** Content intent. */
    @JvmField
    var g: PendingIntent? = null

    /** Builds the notification. */
    @Suppress("DEPRECATION")
    fun a(): Notification {
        val builder = if (Build.VERSION.SDK_INT >= 26) {
            Notification.Builder(context, channelId)
        } else {
            Notification.Builder(context)
        }
        builder.setSmallIcon(s.icon)
        builder.setWhen(s.`when`)
        builder.setContentIntent(g)
        val contentView = o ?: s.contentView
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setCustomContentView(contentView)
            if (p != null) {
                builder.setCustomBigContentView(p)
            }
        } else {
            builder.setContent(contentView)
        }
        if (s.sound != null) {
            if (Build.VERSION.SDK_INT >= 21 && s.audioAttributes != null) {
                builder.setSound(s.sound, s.audioAttributes)
            } else {
                builder.setSound(s.sound, s.audioStreamType)
            }
        }
        return builder.build()
    }
}
