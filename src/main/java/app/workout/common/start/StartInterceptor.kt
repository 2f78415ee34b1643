package app.workout.common.start

import android.app.Activity

/**
 * Runs before a workout starts. The callback gets true when the start has to wait (the screen starts the
 * workout when it comes back), false to start now. In the original a start-workout interstitial could make it
 * wait; this build shows no ads, so nothing intercepts and the workout starts now.
 */
class StartInterceptor private constructor() {

    fun intercept(activity: Activity, callback: (Boolean) -> Unit) {
        callback(false)
    }

    companion object {
        private val instance = StartInterceptor()

        @JvmStatic
        fun getInstance(): StartInterceptor = instance
    }
}
