// Stand-in for the app's ad manager (ads are a service that is not served): it loads and shows no ad.
package calvavan.legsworkout.buttandleg.ads

import android.app.Activity
import android.view.ViewGroup

/** The native ad of the workout pages. No ad is ever loaded, so none is shown. */
class AdManager private constructor() {

    /** Run when an ad has loaded; never, here. */
    var onAdLoadedListener: Runnable? = null

    /** Whether an ad is on screen. */
    val isAdShown: Boolean
        get() = false

    /** Puts the loaded ad into [container]; false when there is none to show. */
    fun showNativeAd(activity: Activity?, container: ViewGroup?): Boolean = false

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance(): AdManager = instance
    }
}
