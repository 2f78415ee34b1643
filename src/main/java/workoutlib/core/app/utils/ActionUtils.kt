package workoutlib.core.app.utils

import androidx.fragment.app.Fragment
import analytics.Analytics

/** Event logging of the guide pages. */
object ActionUtils {

    /** Logs [event] for a page of [fragment]'s screen. */
    @JvmStatic
    fun trackEvent(fragment: Fragment, event: String) {
        val context = fragment.activity ?: return
        Analytics.logEvent(context, event, "")
    }
}

/** Logs [event] for this page, as the height page calls it. */
fun Fragment.sendEvent(event: String) = ActionUtils.trackEvent(this, event)
