package ads

import android.app.Activity

/**
 * Load callback of the "I_StartWorkout" interstitial: on failure the loader is dropped, so the next screen loads again.
 */
class StartWorkoutAdListener(private val manager: StartWorkoutAdManager, private val activity: Activity) {

    fun onAdLoaded() {
        manager.loadTime = System.currentTimeMillis()
    }

    fun onAdFailed(message: String) {
        manager.adLoader?.destroy(activity)
        manager.adLoader = null
        manager.loadTime = 0L
    }
}
