/*
 * Consumes one purchase through the billing client and reports the outcome to a ConsumeListener. A
 * BillingClientHelper uses this object as its connection listener. When the client connects, it
 * sends a consume request for the purchase token. When the connection fails, it logs the error and
 * reports an init failure instead.
 */
package billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import purchase.ConsumeListener
import y6.BillingClientHelper
import y6.BillingConnectionListener

/** Consumes (gives back) [purchase] once the billing client is connected; tells [listener] how it went. */
class ConsumeCallback(
    private val helper: BillingClientHelper,
    private val purchase: Purchase,
    private val context: Context,
    private val listener: ConsumeListener
) : BillingConnectionListener {

    override fun onConnected(billingClient: BillingClient) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // The answer arrives asynchronously. Only an OK code counts as consumed; any other code
        // reaches the listener as the helper's text description of the result.
        billingClient.consumeAsync(params) { result, _ ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                listener.onConsumeSuccess()
            } else {
                listener.onConsumeFailed(BillingClientHelper.describe(result))
            }
        }
    }

    override fun onConnectFailed(error: String) {
        BillingClientHelper.log(context, "consume failed: $error")
        listener.onInitFailed(error)
    }
}
