/*
 * Starts a purchase query. It notes the start time and wraps both callbacks and that time in a
 * PurchaseResultHandler. Then, while holding the BillingClientHelper instance's lock, it starts a
 * connection whose QueryPurchaseTask gets the helper, the application context and the handler.
 */
package app.billing

import android.content.Context
import android.util.Log
import base.AppContextHolder
import com.android.billingclient.api.Purchase
import t5.SkuInfo
import y6.BillingClientHelper
import y6.QueryPurchaseTask
import java.util.concurrent.ConcurrentHashMap

object PurchaseQuery {
    var purchases: List<Purchase>? = null
    val skuDetailsCache = ConcurrentHashMap<String, SkuInfo>()

    fun queryPurchases(
        queryCallback: QueryCallback,
        doneCallback: DoneCallback,
    ) {
        val currentTime = System.currentTimeMillis()
        Log.d("Billing", "start query purchase")
        val manager = BillingClientHelper.getInstance()
        val context: Context = AppContextHolder.getContext()
        val handler = PurchaseResultHandler(doneCallback, currentTime, queryCallback)
        // Locking on the shared helper means concurrent queries start their connections one at a
        // time.
        synchronized(manager) {
            val applicationContext = context.applicationContext
            BillingClientHelper.log(applicationContext, "queryPurchase")
            manager.startConnection(
                applicationContext,
                QueryPurchaseTask(manager, applicationContext, handler)
            )
        }
    }
}
