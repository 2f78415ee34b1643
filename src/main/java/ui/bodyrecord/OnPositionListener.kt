package ui.bodyrecord

/** Callback of BodyRecordPickerDialog. */
interface OnPositionListener {

    /** The measure's title was tapped: the dialog hid to show that measure's guide ([position] 0 bust, 1 waist, 2 hip). */
    fun onPositionSelected(position: Int)

    /** A record of the measure [position] was saved and the dialog closed. */
    fun onPositionChanged(position: Int)
}
