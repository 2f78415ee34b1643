package ads

/**
 * Listener of the splash (app-open) ad: load result, and whether the ad was shown.
 */
interface AdLoadListener {
    fun onLoadSuccess()

    fun onLoadFailure()

    /** No ad is wanted (e.g. ads removed). */
    fun onLoadSkipped()

    /** The ad was shown ([canProceed]: the app goes on when the ad closes) or could not be shown. */
    fun onConsentResult(canProceed: Boolean)
}
