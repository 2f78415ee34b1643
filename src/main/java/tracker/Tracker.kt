package tracker

import analytics.Analytics

/** Numbered steps of the app's flows, written to the log by [Analytics]. */
object Tracker {

    fun track(step: Int) {
        Analytics.logEvent(null, "flow_step", step.toString())
    }
}
