package debug

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent

/** Restarts the app from its launcher screen, so that a debug switch read at start takes effect. */
class EventLogClickListener(val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}
