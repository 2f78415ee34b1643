package common.workout.process

import android.content.Context
import android.util.TypedValue

/** Small view helpers of the workout pages. */
object AppUtils {

    /** [sp] scaled pixels in pixels, with the user's font scale. */
    fun getScaledSize(context: Context, sp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
    }
}
