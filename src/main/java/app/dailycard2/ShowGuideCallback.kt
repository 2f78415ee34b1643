/*
 * Banner-ready callback that shows the banner in the RestFragment's native ad layout once the
 * fragment is attached.
 */
package app.dailycard2

import android.view.View
import app.ads.BannerAdManager

class ShowGuideCallback(@JvmField val fragment: RestFragment) : BannerAdManager.BannerViewCallback {
    override fun onViewReady() {
        try {
            if (!fragment.isAdded) {
                return
            }
            // The orientation update is posted only while the ad layout is not visible; the banner
            // is shown either way.
            if (fragment.nativeAdLayout.visibility != View.VISIBLE) {
                fragment.postOrientationUpdate()
            }
            BannerAdManager.getInstance()
                .showBanner(fragment.activity, fragment.nativeAdLayout)
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so a banner failure never reaches the
            // caller.
            e.printStackTrace()
        }
    }
}
