/*
 * Adapts billing events to a single list callback: failures are logged and reported as an empty
 * list, so callers cannot tell a failure from having no SKUs.
 */
package app.billing

import android.util.Log
import t5.SkuInfo
import z6.BillingListener

class BillingCallback(val callback: (List<SkuInfo>) -> Unit) : BillingListener {
    override fun onInitFailed(error: String) {
        Log.e("Billing", "initFailed: $error")
        callback.invoke(emptyList())
    }

    override fun onError(error: String) {
        Log.e("Billing", "error: $error")
        callback.invoke(emptyList())
    }

    override fun onSkuDetailsResult(result: ArrayList<SkuInfo>) {
        Log.d("Billing", "onQuerySkuDetailsResult: $result")
        callback.invoke(result)
    }
}
