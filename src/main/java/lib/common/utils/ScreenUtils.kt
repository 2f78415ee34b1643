package lib.common.utils

import android.content.Context

/** Height of the status bar in pixels (0 if the system gives none). */
fun getStatusBarHeight(context: Context): Int = AppUtils.getStatusBarHeight(context)

/** Width of the screen in pixels. */
fun getScreenWidth(context: Context): Int = AppUtils.getScreenWidth(context)
