/*
 * Gathers colour conversion helpers and workout-day navigation helpers. The day helpers read a
 * plan's day list from WorkoutCache and per-day progress percentages from WorkoutProgressSp to
 * decide which day to show next, then launch the instruction screen for it. A version code kept in
 * SharedPreferences records whether the plan days have been reloaded for the installed build.
 * needUpdate compares it, and update reloads the days and stores the new code.
 */
package app.workout.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color

import androidx.lifecycle.helper.utils.WorkoutProgressSp

import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutInstructionActivity

import colors.ColorConverter

import com.google.android.gms.internal.measurement.zzoj

import config.ImagePathConfig as WorkoutConfig

import app.util2.FlagList as TrainingFragment
import app.util2.ValueFactory

import workoutstore.WorkoutCache

import kotlin.math.pow

object WorkoutDayUtils : ValueFactory {
    // ========== Color Utils ==========

    val rgbToLmsMatrix = arrayOf(
        floatArrayOf(0.4012880f, 0.6501730f, -0.0514610f),
        floatArrayOf(-0.2502680f, 1.2044140f, 0.0458540f),
        floatArrayOf(-0.0020790f, 0.0489520f, 0.9531270f)
    )

    val lmsToRgbMatrix = arrayOf(
        floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
        floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
        floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
    )

    val whitePoint = floatArrayOf(95.047f, 100.0f, 108.883f)

    val rgbToXyzMatrix = arrayOf(
        floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
        floatArrayOf(0.21260000f, 0.71520000f, 0.07220000f),
        floatArrayOf(0.01932141f, 0.11916382f, 0.95034480f)
    )

    var isInitialized = false

    /**
     * Returns linear light scaled to 0..100. For example, 255 maps to 1.0, and ((1.0 + 0.055) /
     * 1.055)^2.4 = 1, which gives 100. The value 10 maps to 0.0392, below the cutoff, so it takes
     * the linear branch: 0.0392 / 12.92 * 100 ≈ 0.30.
     */
    fun srgbToLinear(value: Int): Float {
        val normalized = value / 255.0f
        val linear = if (normalized <= 0.04045f) {
            normalized / 12.92f
        } else {
            ((normalized + 0.055f) / 1.055f).pow(2.4f)
        }
        return linear * 100.0f
    }

    /**
     * Builds a neutral grey from lightness alone, since fx, fy and fz are equal. For lightness 50,
     * fy = 66/116 ≈ 0.569 and its cube is ≈ 0.184, so X ≈ 17.5, Y ≈ 18.4 and Z ≈ 20.1 after
     * scaling by whitePoint.
     */
    fun labToArgb(lightness: Float): Int {
        if (lightness < 1f) return Color.BLACK
        if (lightness > 99f) return Color.WHITE

        val fy = (lightness + 16f) / 116f
        val y = if (lightness > 8f) {
            fy * fy * fy
        } else {
            lightness / 903.2963f
        }

        val fx = fy
        val fz = fy

        val x = if (fx * fx * fx > 0.008856452f) {
            fx * fx * fx
        } else {
            (116f * fx - 16f) / 903.2963f
        }

        val z = if (fz * fz * fz > 0.008856452f) {
            fz * fz * fz
        } else {
            (116f * fz - 16f) / 903.2963f
        }

        val finalX = x * whitePoint[0]
        val finalY = y * whitePoint[1]
        val finalZ = z * whitePoint[2]

        return ColorConverter.xyzToColor(finalX, finalY, finalZ)
    }

    fun getLightnessThreshold(): Float {
        // Evaluates to ((50 + 16) / 116)^3 * 100 ≈ 18.42, the same Y that labToArgb produces for
        // lightness 50.
        return Math.pow((50.0f + 16.0) / 116.0, 3.0).toFloat() * 100.0f
    }

    // ========== Workout Day Utils ==========

    fun isRestDay(ctx: Context, planId: Long, dayIndex: Int): Boolean {
        WorkoutConfig.getInstance()
        // A missing or empty day list counts as a rest day. dayIndex must not be negative, because
        // any index below the size is used directly to read the list.
        val dayVos = WorkoutCache.getDayList(ctx, planId, false) ?: return true
        if (dayVos.isEmpty()) return true
        if (dayIndex < dayVos.size) {
            val dayVo = dayVos[dayIndex]
            return (dayVo?.dayList?.size ?: 0) <= 0
        }
        // An index past the end of the list is not treated as a rest day.
        return false
    }

    fun getCurrentDayIndex(ctx: Context, planId: Long): Int {
        WorkoutConfig.getInstance()
        val dayVos = WorkoutCache.getDayList(ctx, planId, false) ?: return 0
        val totalDays = dayVos.size
        var lastCompletedDay = 0

        // Finds the last day with any progress above zero, even if that day is not complete.
        for (i in 0 until totalDays) {
            val progress = WorkoutProgressSp.getDayProgressPercent(i, planId)
            if (progress > 0) {
                lastCompletedDay = i
            }
        }

        // Moves forward at most twice: once if that day is at 100%, then once more if the new day
        // is a rest day. For example, with 5 days, day 2 complete and day 3 a rest day, the result
        // is 4.
        var targetDay = lastCompletedDay
        if (WorkoutProgressSp.getDayProgressPercent(targetDay, planId) == 100) {
            targetDay++
        }
        if (isRestDay(ctx, planId, targetDay)) {
            targetDay++
        }
        // Clamps the result to the last day. With an empty day list the rest-day step gives 1, so
        // this sets -1.
        if (targetDay >= totalDays) {
            targetDay = totalDays - 1
        }
        return targetDay
    }

    fun startInstructionActivity(activity: Activity, planId: Long, dayIndex: Int, title: String) {
        // Plan ids of zero or below do nothing. The result returns to the caller's
        // onActivityResult under request code 106.
        if (planId <= 0) return
        try {
            val intent = Intent(activity, MyWorkoutInstructionActivity::class.java)
            intent.putExtra("workout_id", planId)
            intent.putExtra("workout_day", dayIndex)
            intent.putExtra("from", title)
            activity.startActivityForResult(intent, 106)
        } catch (e: Exception) {
            // A launch failure is only printed, so the caller cannot tell whether the screen
            // opened.
            e.printStackTrace()
        }
    }

    // ========== Content update ==========

    private const val UPDATE_SP = "workout_day_update"

    /** True when the plans' days have not been read again since the app was installed or updated. */
    fun needUpdate(ctx: Context): Boolean =
        ctx.getSharedPreferences(UPDATE_SP, Context.MODE_PRIVATE).getLong("version", -1L) != appVersion(ctx)

    /** Reads the plan's days again (the user is on [day]) and remembers the version it was done for. */
    fun update(ctx: Context, planId: Long, day: Int, listener: Runnable?) {
        // The version is stored only after the load returns, so if load throws, needUpdate keeps
        // returning true.
        WorkoutCache.load(ctx, planId, true)
        ctx.getSharedPreferences(UPDATE_SP, Context.MODE_PRIVATE).edit().putLong("version", appVersion(ctx)).apply()
        listener?.run()
    }

    /**
     * longVersionCode needs API 28 or later.
     */
    private fun appVersion(ctx: Context): Long = ctx.packageManager.getPackageInfo(ctx.packageName, 0).longVersionCode

    // ========== ValueFactory Methods ==========

    override fun create(): Int {
        val items = TrainingFragment.items
        return zzoj.zzj().toInt()
    }

}
