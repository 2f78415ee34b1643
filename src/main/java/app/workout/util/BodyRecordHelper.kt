package app.workout.util

import android.content.Context
import app.measure.MeasureStore
import calvavan.legsworkout.buttandleg.R

/**
 * Helpers of the body-measure records. Measure types: 0 = bust, 1 = waist, 2 = hip.
 */
object BodyRecordHelper {

    /** Whether the body-measure card was shown on the Daily tab in this run. */
    @JvmStatic
    var bodyCardShown = false

    /** Whether body measuring is unlocked. */
    @JvmStatic
    val enabled: Boolean
        get() = MeasureStore.isEnabled()

    /** The key a measure type's history is stored under. */
    @JvmStatic
    fun typeKey(type: Int): String = when (type) {
        1 -> "waist"
        2 -> "hip"
        else -> "breast"
    }

    /** The display name of a measure type. */
    @JvmStatic
    fun getPartName(type: Int, context: Context): String = context.getString(
        when (type) {
            1 -> R.string.waist
            2 -> R.string.hip
            else -> R.string.bust
        }
    )
}
