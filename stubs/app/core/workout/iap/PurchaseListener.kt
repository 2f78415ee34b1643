// Stand-in for the in-app billing v3 helper library (IabHelper and its types; Google Play's billing service is not
// reachable here, so setup fails and nothing is ever bought): only the members this app calls.
package app.core.workout.iap

import app.core.workout.iap.billing.Purchase
import app.core.workout.iap.error.IapError

/** Told the result of a purchase flow. */
interface PurchaseListener {
    fun onPurchaseFullSuccessful(purchase: Purchase)

    fun onPurchaseFullFailed(error: IapError)
}
