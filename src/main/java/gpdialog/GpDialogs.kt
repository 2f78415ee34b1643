package gpdialog

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Notices about Google Play services shown at the bottom of a screen. */
object GpDialogs {
    fun show(activity: Activity, root: View, messageRes: Int) {
        Snackbar.make(root, activity.getString(messageRes), Snackbar.LENGTH_LONG).show()
    }
}
