package callbacks

import calvavan.legsworkout.buttandleg.ui.activity.ExerciseResultActivity
import notificationpermission.NotificationPermissionCallback
import notificationpermission.NotificationPermissionDialog
import notifications.NotificationChecker

/**
 * Posted when a screen prompts the user; type 0: the result screen, when notifications are off, shows the
 * notification-permission dialog (allow asks for the permission or opens the system settings).
 */
class PromptRunnable(private val target: Any, private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val activity = target as ExerciseResultActivity
                if (activity.isFinishing || NotificationChecker(activity).isEnabled()) {
                    return
                }
                try {
                    val dialog = NotificationPermissionDialog(activity)
                    dialog.callback = NotificationPermissionCallback(activity)
                    dialog.show(activity)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
