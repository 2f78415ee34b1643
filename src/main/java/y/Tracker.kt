package y

/** Analytics events without a value, written to the log by [analytics.Analytics]. */
class Tracker private constructor() {

    fun logEvent(event: String) {
        analytics.Analytics.logEvent(null, event, "")
    }

    companion object {
        private val tracker = Tracker()

        fun getInstance(): Tracker = tracker
    }
}
