package tips

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows a short tip at the bottom of a screen. */
object TipPresenter {

    fun showTip(activity: Activity, rootView: View, text: String) {
        Snackbar.make(rootView, text, Snackbar.LENGTH_LONG).show()
    }
}
