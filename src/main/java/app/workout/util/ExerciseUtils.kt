package app.workout.util

import analytics.Analytics
import android.content.Context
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

    fun isLandscape(fragment: Fragment): Boolean {
        return fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
