package lib.core.base.util.common

import android.app.Activity
import app.daily.home.AnalyticsHelper
import app.billing.RoundUtil
import app.util2.FloatMath
import lib.core.base.time.TimeUtils

/** Helpers of the workout screens: weights between the stored lbs and the user's unit (1 = kg, 0 = lbs), decimals, days. */
object WorkoutUtils {

    /** A weight typed in the unit, in lbs as it is stored. */
    @JvmStatic
    fun fromDisplayWeight(value: Double, unit: Int): Double = if (unit == 1) FloatMath.toStoredWeight(value) else value

    /** A stored weight (lbs) in the unit. */
    @JvmStatic
    fun toDisplayWeight(weight: Double, unit: Int): Double = FloatMath.toDisplayWeight(unit, weight)

    /** The value with [digits] decimals, as the result screen's weight field shows it (62.50). */
    @JvmStatic
    fun formatDecimal(value: Double, digits: Int): String = RoundUtil.format(digits, value)

    @JvmStatic
    fun getDayStart(time: Long): Long = TimeUtils.getDayStart(time)

    @JvmStatic
    fun setStatusBarTransparent(activity: Activity) = AnalyticsHelper.setTransparentStatusBar(activity)
}
