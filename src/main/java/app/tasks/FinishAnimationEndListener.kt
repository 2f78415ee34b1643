package app.tasks

import calvavan.legsworkout.buttandleg.ui.SplashActivity

/**
 * The splash progress bar is full: show the splash ad if there is one, else go on to the next screen.
 */
class FinishAnimationEndListener(private val activity: SplashActivity) : () -> Unit {

    override fun invoke() {
        if (!activity.isFinishing) {
            SplashActivity.proceedAfterConsent(activity)
        }
    }
}
