package app.reminder

import android.content.DialogInterface

/** Closes the repeat dialog without saving: it is cancelled, so its cancel listener puts the days back. */
class CancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // cancel, not dismiss, so the dialog's cancel listener puts the days back. A null dialog
        // is ignored.
        dialog?.cancel()
    }
}
