/*
 * Takes a CalendarPickerView selection and stores the chosen date's time in milliseconds in the
 * owner dialog's startTime.
 */
package ui.bodyrecord

import androidx.appcompat.widget.picker.CalendarPickerView

class StartDateListener(val owner: BodyRecordPickerDialog) : CalendarPickerView.b_2 {
    override fun a(result: CalendarPickerView.a_2) {
        val selectedDate = result.d
        owner.startTime = selectedDate.timeInMillis
    }
}
