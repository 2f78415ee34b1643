// Stand-in for the billing helper library over Play Billing (the billing client is not in this build, and there is
// no store to talk to): every connection fails, so callers take their error path and nothing is ever bought.
package y6

import android.content.Context
import android.util.Log

class BillingClientHelper private constructor() {

    /** Connects to the store, then runs [listener]; there is no store here, so [listener] hears that it failed. */
    fun startConnection(context: Context, listener: BillingConnectionListener) {
        log(context, "startConnection")
        listener.onConnectFailed("3 # Billing service unavailable on device.")
    }

    companion object {
        private var instance: BillingClientHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): BillingClientHelper {
            return instance ?: BillingClientHelper().also { instance = it }
        }

        @JvmStatic
        fun log(context: Context, message: String) {
            Log.d("Billing", message)
        }
    }
}
