package app.tasks

import android.app.Activity
import app.daily.home.AnalyticsHelper

/**
 * Runs once the splash has been laid out: records the screen view.
 */
class SplashInitTask(private val activity: Activity) : Runnable {

    override fun run() {
        if (!activity.isFinishing) {
            AnalyticsHelper.trackScreen(activity)
        }
    }
}
