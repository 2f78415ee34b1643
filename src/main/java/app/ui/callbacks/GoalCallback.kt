package app.ui.callbacks

import calvavan.legsworkout.buttandleg.ui.activity.ZalreTecRecordActivity
import ui.bodyrecord.GoalPickerDialog
import ui.bodyrecord.OnConfirmListener

/** The records screen's side of its goal dialog: a saved goal is shown at once. */
class GoalCallback(val activity: ZalreTecRecordActivity, val dialog: GoalPickerDialog) : OnConfirmListener {

    /** The dialog closed for the measure's guide: it comes back once the guide closes. */
    override fun onValueConfirmed(measureType: Int) {
        activity.showGuide(measureType) { dialog.show() }
    }

    override fun onCancelled() {
        activity.refresh()
    }
}
