package callbacks

import analytics.Analytics
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseResultActivity
import notifications.NotificationChecker

/** Posted when a screen checks a permission; type 0: the result screen logs whether notifications are on. */
class PermissionRunnable(private val target: Any, private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val activity = target as ExerciseResultActivity
                val enabled = NotificationChecker(activity).isEnabled()
                Analytics.logEvent(activity, "fin_notification_state", if (enabled) "on" else "off")
            }
        }
    }
}
