package app.tasks

import android.widget.ProgressBar
import calvavan.legsworkout.buttandleg.ui.SplashActivity

/**
 * End of the first part of the splash progress (the wait for the ad): the bar runs on to the end.
 */
class ProgressEndListener(private val activity: SplashActivity, private val progressBar: ProgressBar) : () -> Unit {

    override fun invoke() {
        if (!activity.isFinishing) {
            SplashActivity.finishBottomAnimation(activity)
        }
    }
}
