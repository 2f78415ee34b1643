package app.ui.callbacks

import calvavan.legsworkout.buttandleg.ui.activity.ZalreTecRecordActivity
import ui.bodyrecord.BodyRecordPickerDialog
import ui.bodyrecord.OnPositionListener

/** The records screen's side of its record dialog: a saved record is shown at once. */
class BodyRecordCallback(val activity: ZalreTecRecordActivity, val dialog: BodyRecordPickerDialog) : OnPositionListener {

    /** The dialog hid for the measure's guide: it comes back once the guide closes. */
    override fun onPositionSelected(position: Int) {
        activity.showGuide(position) { dialog.show() }
    }

    override fun onPositionChanged(position: Int) {
        activity.refresh()
    }
}
