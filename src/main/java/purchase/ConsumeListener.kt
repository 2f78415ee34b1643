// The app maker's billing wrapper over Play Billing (com.android.billingclient): told a consume's result.
package purchase

/** Told the result of consuming (giving back) a purchase. */
interface ConsumeListener {
    fun onConsumeSuccess()

    fun onConsumeFailed(s: String)

    fun onInitFailed(s: String)
}
