package ui.bodyrecord

/** Callback of GoalPickerDialog. */
interface OnConfirmListener {

    /** The measure's title was tapped: the dialog closed to show that measure ([measureType] 0 bust, 1 waist, 2 hip). */
    fun onValueConfirmed(measureType: Int)

    /** The dialog closed after the goal was saved. */
    fun onCancelled()
}
