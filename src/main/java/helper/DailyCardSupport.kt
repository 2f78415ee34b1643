/*
 * Supported exactly when a layout resource named fragment_daily exists; getIdentifier returns 0
 * otherwise.
 */
package helper

import android.content.Context
import calvavan.legsworkout.buttandleg.R

/**
 * 是否显示 Daily 卡片（Daily 页的卡片布局存在时支持）
 */
object DailyCardSupport {

    fun isSupported(context: Context): Boolean =
        context.resources.getIdentifier("fragment_daily", "layout", context.packageName) != 0
}
