package app.core.ui.common.util

import android.content.Context
import app.workout2.WorkoutRepository
import com.zaldadex.workout.data.model.Workout
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/** Helpers of the result screens: the workout just done, dp to px, durations and rounding. */
object CommonUtils {

    /** The workout record saved last (the one the result screen shows), or null. */
    @JvmStatic
    fun getCurrentWorkout(): Workout? = WorkoutRepository.findLatestWorkout()

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    @JvmStatic
    fun formatDuration(seconds: Int): String {
        val s = Math.max(seconds, 0)
        return if (s >= 3600) String.format(Locale.ENGLISH, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        else String.format(Locale.ENGLISH, "%02d:%02d", s / 60, s % 60)
    }

    @JvmStatic
    fun roundValue(value: Double, scale: Int): Double =
        BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toDouble()
}
