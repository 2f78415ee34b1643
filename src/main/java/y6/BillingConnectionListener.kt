// The app maker's billing wrapper over Play Billing (com.android.billingclient): told how a connection to the store went.
package y6

import com.android.billingclient.api.BillingClient

/** Hears whether the billing client reached the store: [onConnected] with the ready client, or [onConnectFailed]. */
interface BillingConnectionListener {
    fun onConnected(billingClient: BillingClient)

    fun onConnectFailed(error: String)
}
