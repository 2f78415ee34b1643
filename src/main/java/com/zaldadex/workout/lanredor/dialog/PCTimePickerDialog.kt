/*
 * Shows a TimePicker in an AlertDialog, starting at the given hour and minute and following the
 * device's 12- or 24-hour setting. OK passes the picker's values to the listener, and Cancel only
 * closes the dialog. Nothing shows when the context is null.
 */
package com.zaldadex.workout.lanredor.dialog

import android.content.Context
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog

/**
 * Picks a time of day (reminder start or end); OK hands it to the listener.
 */
class PCTimePickerDialog(
    private val context: Context?,
    private val hour: Int,
    private val minute: Int,
    private val listener: OnTimePickedListener?
) {

    interface OnTimePickedListener {
        fun onTimePicked(hour: Int, minute: Int)
    }

    var title: String? = null

    @Suppress("DEPRECATION")
    fun show() {
        val ctx = context ?: return
        val picker = TimePicker(ctx)
        picker.setIs24HourView(DateFormat.is24HourFormat(ctx))
        // currentHour takes 0–23 in either display mode; the annotation on show() silences these
        // deprecated properties.
        picker.currentHour = hour
        picker.currentMinute = minute
        AlertDialog.Builder(ctx)
            .setTitle(title)
            .setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                listener?.onTimePicked(picker.currentHour, picker.currentMinute)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
