package lib.base.app.util

import android.content.Context
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar

object SnackbarUtils {
    /** A short snackbar with the text [textRes] at the bottom of [parent]. */
    fun show(context: Context, parent: ViewGroup, textRes: Int) {
        Snackbar.make(parent, context.getString(textRes), Snackbar.LENGTH_SHORT).show()
    }
}
