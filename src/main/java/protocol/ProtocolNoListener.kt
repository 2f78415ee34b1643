package protocol

import android.content.DialogInterface

/**
 * "NO" on the damaged-install dialog: closes the dialog.
 */
class ProtocolNoListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
