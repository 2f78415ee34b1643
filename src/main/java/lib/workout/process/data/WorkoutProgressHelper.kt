package lib.workout.process.data

import android.content.Context

/** What the workout process keeps while a workout runs ("WorkoutPreference", e.g. how often a rest was extended). */
object WorkoutProgressHelper {

    /** Forgets it, once the workout is over. */
    @JvmStatic
    fun clear(context: Context) {
        context.getSharedPreferences("WorkoutPreference", Context.MODE_PRIVATE).edit().clear().apply()
    }
}
