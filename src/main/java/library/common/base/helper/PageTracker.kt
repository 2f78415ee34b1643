package library.common.base.helper

import android.app.Activity

/** Where the main screen was opened from (extra "main_from_page"), until the first page has been shown. */
object PageTracker {
    fun getTag(activity: Activity?): String =
        activity?.intent?.getStringExtra("main_from_page") ?: ""
}
