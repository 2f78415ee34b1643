package ads

import android.content.Context
import interstitial.InterstitialAdLoader

/**
 * Holds the "I_StartWorkout" interstitial that the splash preloads.
 */
class StartWorkoutAdManager private constructor() {
    var adLoader: InterstitialAdLoader? = null
    var loadTime: Long = 0L
    var needReset = false

    /** A loaded interstitial is waiting. */
    fun isAdLoaded(context: Context): Boolean {
        return adLoader?.isLoaded() == true
    }

    companion object {
        private var instance: StartWorkoutAdManager? = null

        @Synchronized
        fun getInstance(): StartWorkoutAdManager {
            return instance ?: StartWorkoutAdManager().also { instance = it }
        }
    }
}
