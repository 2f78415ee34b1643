package app.reminder

import android.content.DialogInterface

/** Keeps the reminder: closes the delete dialog. */
class DeleteCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
