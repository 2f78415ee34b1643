/*
 * Handles the outcome of the remove-ads purchase started from RemoveAdsActivity. Success logs an
 * analytics event with the fixed product id, sets both purchase flags in PurchasePrefs, then runs
 * the caller's onSuccess. Failures branch on the message string: some are ignored, some start a
 * RecordHelper job on the IO dispatcher and finish the activity, and some show a message in the
 * given container.
 */
package app.iap

import analytics.Analytics
import android.app.Activity
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.billing.RecordHelper
import com.zaldadex.workout.framework.feature.me.RemoveAdsActivity
import jq.l_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import prefs.PurchasePrefs
import purchase.PurchaseListener
import ui.MessageHelper

class RemoveAdsPurchaseListener(
    activity: RemoveAdsActivity,
    container: RelativeLayout,
    onSuccess: () -> Unit
) :
    PurchaseListener {

    private val activity: Activity = activity
    private val productId = "calvavan.legsworkout.buttandleg.remove_ads"
    private val onSuccess: () -> Unit = onSuccess
    private val container: ViewGroup = container

    override fun onPurchaseSuccess() {
        Analytics.logEvent(activity, "subscribe_success", productId)
        // Both flags are set before onSuccess runs, so the callback already sees the updated
        // prefs.
        PurchasePrefs.subscribed = true
        PurchasePrefs.adsRemoved = true
        onSuccess.invoke()
    }

    override fun onPurchaseFailed(s: String?) {
        android.util.Log.d("Billing", "onPurchaseFailed: $s")
        // A null message matches no branch, so only the log line above runs.
        if (s != null && l_2.l(s, "1 # User canceled")) {
            return
        }
        // These checks are separate ifs, not else-ifs, so more than one branch may run for a
        // single message.
        if (s != null && l_2.l(s, "7 # Item already owned")) {
            GlobalScope.launch(
                Dispatchers.IO, block = RecordHelper(null)
            )
            activity.finish()
        }
        if (s != null && l_2.l(s, "-2 # Feature not supported")) {
            MessageHelper.showMessage(activity, container, 2131821067)
        }
    }

    override fun onInitFailed(s: String) {
        MessageHelper.showMessage(activity, container, 2131821122)
    }
}
