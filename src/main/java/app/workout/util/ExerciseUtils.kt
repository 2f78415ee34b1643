package app.workout.util

import analytics.Analytics
import android.app.Activity
import android.content.Context
import app.daily.home.AnalyticsHelper
import android.content.res.Configuration
import androidx.fragment.app.Fragment

/**
 * Event logging of the workout and guide screens, and small screen helpers.
 */
object ExerciseUtils {

    fun logEvent(context: Context, event: String) {
        Analytics.logEvent(context, event, "")
    }

    fun logEventWithValue(context: Context, event: String, value: String) {
        Analytics.logEvent(context, event, value)
    }

    fun logEvent(fragment: Fragment, event: String, value: String) {
        val context = fragment.activity ?: return
        Analytics.logEvent(context, event, value)
    }

    /** A guide page was shown. */
    fun logPageEvent(fragment: Fragment, page: String, value: String) {
        logEvent(fragment, page, value)
    }

    /** The last guide page was passed. */
    @JvmStatic
    fun reportGuideComplete(context: Context, event: String) {
        Analytics.logEvent(context, event, "")
    }

    /** A screen drawn under a transparent status bar (its toolbar is then moved below the bar). */
    fun onScreenInit(activity: Activity) {
        AnalyticsHelper.setTransparentStatusBar(activity)
    }

    /** The screen's content is ready: it is counted as shown. */
    fun onScreenReady(activity: Activity) {
        Analytics.logEvent(activity, "screen_ready", activity.javaClass.simpleName)
    }

    fun isLandscape(fragment: Fragment): Boolean {
        return fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
