// Stand-in for the billing helper library (Play Billing is not in this build): only the members this app calls.
package y6

import android.content.Context
import z6.PurchaseQueryListener

/** Queries the purchases once connected; reports to [listener] (here: that the store could not be reached). */
class QueryPurchaseTask(
    private val helper: BillingClientHelper,
    private val context: Context,
    private val listener: PurchaseQueryListener
) : BillingConnectionListener {

    override fun onConnectFailed(error: String) {
        BillingClientHelper.log(context, "queryPurchase failed: $error")
        listener.onError(error)
    }
}
