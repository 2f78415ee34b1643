package workout

import android.app.Activity
import android.content.DialogInterface

/**
 * "OK" on the "no space left" dialog: the app can't run, the splash closes.
 */
class LowStorageOkListener(private val activity: Activity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }
}
