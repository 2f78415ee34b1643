package helper

import android.app.Activity
import android.graphics.Color
import android.view.View

/** Status-bar helpers of the full-screen pages with their own toolbar. */
object RecordHelper {

    /** The page is laid out under a transparent status bar with dark icons. */
    @JvmStatic
    fun setImmersiveStatusBar(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        val decor = window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** Adds the status bar's height to the view's top padding, so its content stays below the bar. */
    @JvmStatic
    fun addStatusBarPadding(view: View) {
        val resources = view.resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
