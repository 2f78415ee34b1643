package util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

/** A full-screen page under a transparent status bar with dark icons; views are moved below the bar. */
object StatusBarHelper {

    /** The content is laid out under the (transparent) status bar. */
    @JvmStatic
    fun applyWindowStyle(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        val decor = window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** Dark status-bar icons over the light page. */
    @JvmStatic
    fun applyStatusBarStyle(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** Moves the view down by the height of the status bar. */
    @JvmStatic
    fun fitStatusBar(view: View) {
        val resources = view.resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        val params = view.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            params.topMargin += height
            view.layoutParams = params
        }
    }
}
