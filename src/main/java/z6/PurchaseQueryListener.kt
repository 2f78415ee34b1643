// The app maker's billing wrapper over Play Billing (com.android.billingclient): told a purchases query's result.
package z6

import com.android.billingclient.api.Purchase

/** Told the result of a purchases query. */
interface PurchaseQueryListener {
    fun onPurchases(purchases: List<Purchase>)

    fun onError(error: String)
}
