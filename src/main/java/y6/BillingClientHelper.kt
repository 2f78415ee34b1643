// The app maker's billing wrapper over Play Billing (com.android.billingclient): one BillingClient for the app.
package y6

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import purchase.PurchaseListener

/**
 * Connects to the store (Play Billing), then hands the ready client to a [BillingConnectionListener];
 * launches the purchase flow of one product and tells its [PurchaseListener] how it ended.
 */
class BillingClientHelper private constructor() : PurchasesUpdatedListener {

    /**
     * The client built by the last startConnection call; it is cleared when its setup fails or its
     * service disconnects, so the next call builds a new one.
     */
    private var billingClient: BillingClient? = null
    /**
     * The listener of the purchase flow in progress; it is set just before the flow launches and
     * taken by the first onPurchasesUpdated.
     */
    private var purchaseListener: PurchaseListener? = null

    /** Connects to the store (or reuses the ready client), then runs [listener]. */
    fun startConnection(context: Context, listener: BillingConnectionListener) {
        log(context, "startConnection")
        val ready = billingClient
        // A client that is still connected is reused, and the listener runs at once without a new
        // connection.
        if (ready != null && ready.isReady) {
            listener.onConnected(ready)
            return
        }
        val client = BillingClient.newBuilder(context.applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        // Stored before setup finishes; the callbacks below compare against it, so they only clear
        // the field while it still holds this client.
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            // Makes sure the listener hears exactly one outcome, whichever of setup-finished or
            // disconnected comes first; later callbacks only update the field.
            private var answered = false

            override fun onBillingSetupFinished(result: BillingResult) {
                if (answered) return
                answered = true
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    listener.onConnected(client)
                } else {
                    // The identity check leaves a newer client, built by a later call, in place.
                    if (billingClient === client) billingClient = null
                    listener.onConnectFailed(describe(result))
                }
            }

            override fun onBillingServiceDisconnected() {
                // Cleared even after a successful setup, so a later call reconnects instead of
                // reusing a dead client; the listener is told only if nothing was answered yet.
                if (billingClient === client) billingClient = null
                if (answered) return
                answered = true
                listener.onConnectFailed("${BillingClient.BillingResponseCode.SERVICE_DISCONNECTED} # Service disconnected")
            }
        })
    }

    /** Looks up the in-app product [sku] and opens the store's purchase flow for it; [listener] hears the end. */
    fun purchase(activity: Activity, sku: String, listener: PurchaseListener) {
        log(activity, "purchase $sku")
        // Each purchase goes through startConnection, so it reuses a ready client or connects
        // first; a failed connection is reported as onInitFailed, not onPurchaseFailed.
        startConnection(activity, object : BillingConnectionListener {
            override fun onConnected(billingClient: BillingClient) {
                val params = SkuDetailsParams.newBuilder()
                    .setSkusList(listOf(sku))
                    .setType(BillingClient.SkuType.INAPP)
                    .build()
                billingClient.querySkuDetailsAsync(params) { result, details ->
                    if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                        listener.onPurchaseFailed(describe(result))
                        return@querySkuDetailsAsync
                    }
                    // Only a detail whose sku equals the requested one is used; a null or
                    // non-matching list counts as unavailable.
                    val skuDetails = details?.firstOrNull { it.sku == sku }
                    if (skuDetails == null) {
                        listener.onPurchaseFailed("${BillingClient.BillingResponseCode.ITEM_UNAVAILABLE} # Item unavailable")
                        return@querySkuDetailsAsync
                    }
                    // Stored before launching, so the result delivered to onPurchasesUpdated finds
                    // it.
                    purchaseListener = listener
                    val flow = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                    val launched = billingClient.launchBillingFlow(activity, flow)
                    // If the flow could not be opened, the stored listener is dropped again and
                    // the failure goes straight to this listener.
                    if (launched.responseCode != BillingClient.BillingResponseCode.OK) {
                        purchaseListener = null
                        listener.onPurchaseFailed(describe(launched))
                    }
                }
            }

            override fun onConnectFailed(error: String) {
                listener.onInitFailed(error)
            }
        })
    }

    /** The store's answer to the purchase flow: a bought item is acknowledged and the waiting listener told. */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Updates that arrive with no waiting listener are ignored.
        val listener = purchaseListener ?: return
        // Cleared before any reporting, so each flow's listener is called at most once.
        purchaseListener = null
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            listener.onPurchaseFailed(describe(result))
            return
        }
        // Only PURCHASED ones count; an OK result that holds only pending purchases, or none, is
        // reported as a failure with code ERROR, e.g. "6 # Purchase pending".
        val bought = purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        if (bought.isEmpty()) {
            listener.onPurchaseFailed("${BillingClient.BillingResponseCode.ERROR} # Purchase pending")
            return
        }
        for (purchase in bought) {
            // Each purchase not yet acknowledged is acknowledged asynchronously and its outcome is
            // only logged, so success is reported without waiting for it.
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient?.acknowledgePurchase(params) { ack -> Log.d(TAG, "acknowledge: ${describe(ack)}") }
            }
        }
        listener.onPurchaseSuccess()
    }

    companion object {
        private const val TAG = "Billing"
        /**
         * Created by the first getInstance call, which is synchronized; one helper, and so one
         * purchase listener slot, serves the app.
         */
        private var instance: BillingClientHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): BillingClientHelper {
            return instance ?: BillingClientHelper().also { instance = it }
        }

        @JvmStatic
        fun log(context: Context, message: String) {
            // Logs the message under the "Billing" tag at debug level.
            Log.d(TAG, message)
        }

        /** "<response code> # <description>", the form the listeners compare, e.g. "7 # Item already owned". */
        @JvmStatic
        fun describe(result: BillingResult): String {
            // Known codes get a fixed English text; any other code falls back to the store's debug
            // message.
            val description = when (result.responseCode) {
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "Service timeout"
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "Feature not supported"
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "Service disconnected"
                BillingClient.BillingResponseCode.OK -> "OK"
                BillingClient.BillingResponseCode.USER_CANCELED -> "User canceled"
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "Service unavailable"
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "Billing unavailable"
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "Item unavailable"
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "Developer error"
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "Item already owned"
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "Item not owned"
                else -> result.debugMessage
            }
            // For example a USER_CANCELED result gives "1 # User canceled".
            return "${result.responseCode} # $description"
        }
    }
}
