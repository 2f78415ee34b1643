package app.reminder

import android.content.DialogInterface

/** Closes the repeat dialog without saving. */
class CancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
