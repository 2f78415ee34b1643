// The app maker's billing wrapper over Play Billing (com.android.billingclient): the purchases query.
package y6

import android.content.Context
import com.android.billingclient.api.BillingClient
import z6.PurchaseQueryListener

/** Queries the in-app purchases once connected and reports them (or the error) to [listener]. */
class QueryPurchaseTask(
    private val helper: BillingClientHelper,
    private val context: Context,
    private val listener: PurchaseQueryListener
) : BillingConnectionListener {

    override fun onConnected(billingClient: BillingClient) {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                BillingClientHelper.log(context, "queryPurchase ok: ${purchases.size}")
                listener.onPurchases(purchases)
            } else {
                val error = BillingClientHelper.describe(result)
                BillingClientHelper.log(context, "queryPurchase failed: $error")
                listener.onError(error)
            }
        }
    }

    override fun onConnectFailed(error: String) {
        BillingClientHelper.log(context, "queryPurchase failed: $error")
        listener.onError(error)
    }
}
