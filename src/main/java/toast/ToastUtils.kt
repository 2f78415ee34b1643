package toast

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/** A short message with an icon, shown at the bottom of a screen's content view. */
object ToastUtils {

    /** Shows [text] with the drawable [iconRes] before it over [parent]; [onDismissed] runs when it is gone. */
    fun show(activity: Activity, parent: View, text: String, iconRes: Int, onDismissed: Runnable?) {
        if (activity.isFinishing) {
            return
        }
        val snackbar = Snackbar.make(parent, text, Snackbar.LENGTH_SHORT)
        val textView = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        if (textView != null && iconRes != 0) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
            textView.compoundDrawablePadding = (8 * activity.resources.displayMetrics.density).toInt()
        }
        if (onDismissed != null) {
            snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    onDismissed.run()
                }
            })
        }
        snackbar.show()
    }
}
