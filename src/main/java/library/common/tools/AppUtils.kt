package library.common.tools

import android.app.Activity
import android.content.Context
import android.view.View
import java.math.BigDecimal
import java.math.RoundingMode

object AppUtils {
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** [value] rounded half-up to [scale] decimals. */
    fun round(value: Double, scale: Int): Double =
        BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toDouble()

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** A main page has been shown: the "opened from" tag (intent extra "main_from_page") is used up. */
    fun onPageVisible(activity: Activity) {
        activity.intent?.removeExtra("main_from_page")
    }
}
