package ads

import app.ads.ExitAdCallback

/**
 * Listener of the splash (app-open) ad held by [app.ads.ExitAdManager]: load result, and whether the ad was shown.
 */
interface AdLoadListener : ExitAdCallback {
    /** The ad is over (closed): the app goes on. */
    fun onLoadSkipped()

    /** The ad was shown ([canProceed]: the app goes on when the ad closes) or could not be shown. */
    fun onConsentResult(canProceed: Boolean)

    override fun onAdLoaded() = onLoadSuccess()

    override fun onAdClosed() = onLoadSkipped()

    override fun onResult(success: Boolean) = onConsentResult(success)
}
