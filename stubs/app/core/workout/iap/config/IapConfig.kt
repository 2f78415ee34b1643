// Stand-in for the in-app billing v3 helper library (IabHelper and its types; Google Play's billing service is not
// reachable here, so setup fails and nothing is ever bought): only the members this app calls.
package app.core.workout.iap.config

/** The items sold in the app: the one-time "remove ads" item, no subscription. */
object IapConfig {
    private const val REMOVE_ADS = "calvavan.legsworkout.buttandleg.remove_ads"

    /** The app's licence key from the Play Console, which checks purchase signatures; this build has none. */
    @JvmStatic
    fun getBase64EncodedPublicKey(): String = ""

    @JvmStatic
    fun getInAppItems(): List<String> = listOf(REMOVE_ADS)

    @JvmStatic
    fun getSubscriptionItems(): List<String> = emptyList()
}
