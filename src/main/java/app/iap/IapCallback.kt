/*
 * Handles the outcome of consuming a purchase: success shows a short toast and sets
 * PurchasePrefs.subscribed to false, while consume and init failures are only logged.
 */
package app.iap

import android.app.Activity
import android.util.Log
import android.widget.Toast
import prefs.PurchasePrefs
import purchase.ConsumeListener

class IapCallback(private val activity: Activity) : ConsumeListener {
    override fun onConsumeSuccess() {
        Toast.makeText(activity, "cancel subscribed success", Toast.LENGTH_SHORT).show()
        PurchasePrefs.subscribed = false
    }

    override fun onConsumeFailed(s: String) {
        Log.e("IapHelper", "onConsumeFailed: $s")
    }

    override fun onInitFailed(s: String) {
        Log.e("IapHelper", "initFailed: $s")
    }

}
