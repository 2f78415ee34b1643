package protocol

import android.app.Activity
import android.content.DialogInterface
import app.billing.LanguageUtil

/**
 * "OK" on the damaged-install dialog: opens the app's Google Play page to reinstall it, and closes the splash.
 */
class ProtocolOkListener(private val activity: Activity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        LanguageUtil.open(activity, "market://details?id=" + activity.packageName)
        dialog.dismiss()
        activity.finish()
    }
}
