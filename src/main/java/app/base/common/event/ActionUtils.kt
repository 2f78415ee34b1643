package app.base.common.event

import androidx.fragment.app.Fragment

/** Analytics events sent from a screen. */
object ActionUtils {
    fun logEvent(fragment: Fragment, event: String, value: String) {
        analytics.Analytics.logEvent(fragment.context, event, value)
    }
}
