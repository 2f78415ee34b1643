package com.common.utils

import android.content.Context
import android.os.SystemClock
import android.util.TypedValue
import android.view.View

/** Small view helpers of the workout pages. */
object AppUtils {

    private const val SINGLE_CLICK_INTERVAL = 500L

    fun dp2px(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** [onClick] for the view's clicks, a click within half a second of the last one ignored. */
    fun setOnSingleClickListener(view: View?, onClick: (View) -> Unit) {
        view ?: return
        var lastClick = 0L
        view.setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= SINGLE_CLICK_INTERVAL) {
                lastClick = now
                onClick(v)
            }
        }
    }
}
