/*
 * Stateless view and number helpers: dp-to-pixel conversion, a transparent status bar with the
 * layout drawn beneath it, status bar height, screen width, half-up rounding and click throttling.
 * Each function is @JvmStatic, so Java code calls them as plain static methods.
 */
package lib.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import java.math.BigDecimal
import java.math.RoundingMode

object AppUtils {
    /**
     * The minimum gap, in milliseconds, after the last accepted click before another click runs
     * the callback.
     */
    private const val SINGLE_CLICK_INTERVAL = 500L

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /** Content drawn under a transparent status bar (the page offsets its toolbar by [getStatusBarHeight]). */
    @JvmStatic
    fun setupStatusBar(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        val decor = activity.window.decorView
        // The flags are OR-ed into the existing value, so system UI flags that are already set
        // stay in place.
        decor.systemUiVisibility = decor.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // The system dimension is looked up by name, and the height is 0 when the resource is
        // missing.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** [value] rounded half-up to [scale] decimals. */
    @JvmStatic
    fun round(value: Double, scale: Int): Double =
        BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toDouble()

    /** Runs [callback] on a click, ignoring clicks that follow the previous one too closely. */
    @JvmStatic
    fun setOnSingleClickListener(view: View, callback: (View) -> Unit) {
        // Each view gets its own captured time. For example, with clicks at 1000 and 1300 ms the
        // second click is dropped, because 300 is less than 500.
        var lastClickTime = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime >= SINGLE_CLICK_INTERVAL) {
                lastClickTime = now
                callback(it)
            }
        }
    }
}
