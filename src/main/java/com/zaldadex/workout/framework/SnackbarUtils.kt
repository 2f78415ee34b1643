/*
 * Shows short Material snackbars on the given parent view group. show forwards to showSnackbar,
 * and showIconSnackbar also changes the snackbar's own text view before showing it. Only
 * showIconSnackbar reads the context, for the icon drawable and the screen density.
 */
package com.zaldadex.workout.framework

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/** Short messages at the bottom of a page. */
object SnackbarUtils {

    fun show(context: Context, parent: ViewGroup, text: String) {
        showSnackbar(context, parent, text)
    }

    fun showSnackbar(context: Context, parent: ViewGroup, text: String) {
        Snackbar.make(parent, text, Snackbar.LENGTH_SHORT).show()
    }

    /** The message with [iconRes] before it; [onClick], if given, runs when the message is tapped. */
    fun showIconSnackbar(context: Context, parent: ViewGroup, text: String, iconRes: Int, onClick: View.OnClickListener?) {
        val snackbar = Snackbar.make(parent, text, Snackbar.LENGTH_SHORT)
        // The text view is found by the Material library's id. If it is not found, no icon or
        // padding is set and the plain message still shows.
        val textView = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        textView?.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, iconRes), null, null, null)
        // 8dp in pixels: at density 2.0 that is 16 px. toInt drops the fraction, so 8 × 1.75 gives
        // 14.
        textView?.compoundDrawablePadding = (8 * context.resources.displayMetrics.density).toInt()
        // Without onClick no listener is set, and tapping the message does nothing extra.
        if (onClick != null) {
            snackbar.view.setOnClickListener(onClick)
        }
        snackbar.show()
    }
}
