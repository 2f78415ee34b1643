package ui

import android.app.Activity
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** Short messages of a screen, shown at the bottom of [container]. */
object MessageHelper {

    @JvmStatic
    fun showMessage(activity: Activity, container: ViewGroup, @StringRes messageId: Int) {
        if (activity.isFinishing) return
        Snackbar.make(container, activity.getString(messageId), Snackbar.LENGTH_LONG).show()
    }
}
