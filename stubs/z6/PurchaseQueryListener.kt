// Stand-in for the billing helper library (Play Billing is not in this build): only the members this app calls.
package z6

import com.android.billingclient.api.Purchase

/** Told the result of a purchases query. */
interface PurchaseQueryListener {
    fun onPurchases(purchases: List<Purchase>)

    fun onError(error: String)
}
