/*
 * Handles the outcome of a purchases query. On success it stores the list, marks ads as removed if
 * the remove-ads item is bought, then calls queryCallback and doneCallback; on error only
 * doneCallback runs.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.Purchase
import prefs.PurchasePrefs
import z6.PurchaseQueryListener

/**
 * Result of a purchases query: keeps the purchases, restores "remove ads" when it was bought, then tells the callbacks.
 */
class PurchaseResultHandler(
    private val doneCallback: DoneCallback,
    private val startTime: Long,
    private val queryCallback: QueryCallback
) : PurchaseQueryListener {

    override fun onPurchases(purchases: List<Purchase>) {
        Log.d("Billing", "query purchase ok in ${System.currentTimeMillis() - startTime}ms: ${purchases.size}")
        PurchaseQuery.purchases = purchases
        // State 1 is PURCHASED in Play Billing. The flag is only set here, never cleared, and it
        // is set before queryCallback runs.
        if (purchases.any { it.purchaseState == 1 && it.skus.contains(REMOVE_ADS) }) {
            PurchasePrefs.adsRemoved = true
        }
        queryCallback.onResult(purchases)
        doneCallback.onDone()
    }

    override fun onError(error: String) {
        Log.e("Billing", "query purchase failed: $error")
        doneCallback.onDone()
    }

    companion object {
        const val REMOVE_ADS = "calvavan.legsworkout.buttandleg.remove_ads"
    }
}
