// The app maker's billing wrapper over Play Billing (com.android.billingclient): told a product-details query's result.
package z6

import t5.SkuInfo

/** Told the result of a product-details query. */
interface BillingListener {
    /**
     * Called when billing could not start, with the error text.
     */
    fun onInitFailed(error: String)

    fun onError(error: String)

    fun onSkuDetailsResult(result: ArrayList<SkuInfo>)
}
