// Stand-in for the billing helper library (Play Billing is not in this build): only the members this app calls.
package z6

import t5.SkuInfo

/** Told the result of a product-details query. */
interface BillingListener {
    fun onInitFailed(error: String)

    fun onError(error: String)

    fun onSkuDetailsResult(result: ArrayList<SkuInfo>)
}
