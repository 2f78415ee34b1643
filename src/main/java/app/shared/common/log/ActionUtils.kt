package app.shared.common.log

import analytics.EventLogger
import androidx.fragment.app.Fragment

/**
 * Analytics of the daily page.
 */
object ActionUtils {

    /** The body-measure card was shown on the daily page in this process. */
    var zalreTecShown = false

    fun logEvent(fragment: Fragment, event: String, value: String) {
        val context = fragment.context ?: return
        EventLogger.logEvent(context, event, value)
    }
}
