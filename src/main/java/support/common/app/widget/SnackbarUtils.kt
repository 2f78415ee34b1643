package support.common.app.widget

import android.app.Activity
import android.view.View
import lib.framework.app.feature.showToast

/** The feedback message, under the name the dislike page calls ([showToast]). */
object SnackbarUtils {
    fun show(activity: Activity?, view: View?, text: String) = showToast(activity, view, text)
}
