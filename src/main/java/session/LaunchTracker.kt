package session

import android.content.Context

/**
 * How the main screen was reached in this process.
 */
class LaunchTracker private constructor() {
    /** The main screen was opened by the splash. */
    var fromSplash = false

    companion object {
        private var instance: LaunchTracker? = null

        @Synchronized
        fun getInstance(context: Context): LaunchTracker {
            return instance ?: LaunchTracker().also { instance = it }
        }
    }
}
