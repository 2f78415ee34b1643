package shared.common.util

import android.content.Context

object AppUtils {

    /** Height of the status bar in pixels (0 if the system gives none). */
    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
