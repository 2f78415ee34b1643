/*
 * Shows a single-choice list of the three reminder modes with the mode from WaterPrefs
 * pre-checked. A tap closes the list and passes that row's mode number to onModeListener. Set the
 * listener before calling show(). Nothing appears when the context is null.
 */
package com.zaldadex.workout.lanredor.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import calvavan.legsworkout.buttandleg.R
import shared.common.core.water.data.WaterPrefs

/**
 * Picks the drink reminder mode: auto, mute or off.
 */
class ModeAlertDialog(private val context: Context?) {

    interface OnModeListener {
        /** 0 = off, 1 = mute, 2 = auto. */
        fun onModeSelected(mode: Int)
    }

    var onModeListener: OnModeListener? = null

    fun show() {
        val ctx = context ?: return
        // rows top to bottom: auto, mute, off
        val modes = intArrayOf(2, 1, 0)
        val items = arrayOf(
            ctx.getString(R.string.wt_reminder_mode_auto),
            ctx.getString(R.string.wt_reminder_mode_mute),
            ctx.getString(R.string.wt_reminder_mode_turn_off)
        )
        // A stored mode other than 2, 1 or 0 gives -1, so no row starts checked.
        val checked = modes.indexOf(WaterPrefs.reminderMode())
        AlertDialog.Builder(ctx)
            .setSingleChoiceItems(items, checked) { dialog, which ->
                dialog.dismiss()
                onModeListener?.onModeSelected(modes[which])
            }
            .show()
    }
}
