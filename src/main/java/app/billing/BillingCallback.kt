package app.billing

import t5.SkuInfo
import z6.BillingListener

class BillingCallback(val callback: (List<SkuInfo>) -> Unit) : BillingListener {
    override fun onInitFailed(error: String) {
        tr.a_2.b("Billing").b("initFailed: $error")
        callback.invoke(emptyList())
    }

    override fun onError(error: String) {
        tr.a_2.b("Billing").b("error: $error")
        callback.invoke(emptyList())
    }

    override fun onSkuDetailsResult(result: ArrayList<SkuInfo>) {
        tr.a_2.b("Billing").d("onQuerySkuDetailsResult: $result")
        callback.invoke(result)
    }
}
