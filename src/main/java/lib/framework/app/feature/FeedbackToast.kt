package lib.framework.app.feature

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows a short message at the bottom of the given page view (e.g. "thanks for the feedback").
 */
fun showToast(activity: Activity?, view: View?, text: String) {
    if (activity == null || activity.isFinishing || view == null) {
        return
    }
    Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
}
