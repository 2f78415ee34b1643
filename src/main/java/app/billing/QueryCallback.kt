package app.billing

import com.android.billingclient.api.Purchase

/** Told the purchases found by [PurchaseQuery.queryPurchases]. */
fun interface QueryCallback {
    fun onResult(purchases: List<Purchase>)
}
