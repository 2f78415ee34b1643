// The app maker's billing wrapper over Play Billing (com.android.billingclient): told a purchase's result.
package purchase

/** Told how a purchase flow ended; errors read "<response code> # <description>", e.g. "1 # User canceled". */
interface PurchaseListener {
    fun onPurchaseSuccess()

    fun onPurchaseFailed(s: String?)

    fun onInitFailed(s: String)
}
