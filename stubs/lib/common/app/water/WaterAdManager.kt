// Stand-in for the drink tracker's interstitial ad holder (ads are not served): loads no ad, so interstitialAd stays null.
package lib.common.app.water

import android.app.Activity
import android.content.Context

class WaterAdManager private constructor() {

    /** The loaded interstitial; no ad is ever loaded here. */
    var interstitialAd: InterstitialAd? = null
        private set

    interface InterstitialAd {
        /** Shows the ad; [onResult] gets whether it was shown; [exit] = shown on leaving the tracker. */
        fun show(activity: Activity, onResult: (Boolean) -> Unit, exit: Boolean)
    }

    companion object {
        private val instance = WaterAdManager()

        fun getInstance(context: Context): WaterAdManager = instance
    }
}
