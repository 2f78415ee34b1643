package billing

import android.content.Context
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

    override fun onConnectFailed(error: String) {
        BillingClientHelper.log(context, "consume failed: $error")
        listener.onInitFailed(error)
    }
}
