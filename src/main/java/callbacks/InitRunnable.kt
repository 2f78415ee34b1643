package callbacks

import calvavan.legsworkout.buttandleg.ui.activity.ExerciseResultActivity

/** Work posted by a screen once its content is set up; type 0: the result screen asks about notifications. */
class InitRunnable(private val target: Any, private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val activity = target as ExerciseResultActivity
                if (activity.isFinishing) {
                    return
                }
                activity.requestNotificationPermission()
            }
        }
    }
}
