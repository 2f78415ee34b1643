/*
 * Keeps workout-related user settings and state in the "workout_sp" preference file, mostly
 * through delegated properties whose keys come from string resources. Reading or assigning a
 * property goes through its delegate. saveOrientation is the one setting written straight to
 * SharedPreferences rather than through a delegate.
 */
package com.zaldadex.workout.framework.data

import com.zaldadex.workout.data.model.Workout
import com.google.gson.reflect.TypeToken
import gsonpref.GsonPref
import preference.PreferenceModel
import calvavan.legsworkout.buttandleg.R

object WorkoutSp : PreferenceModel(0) {
    override val preferenceName: String = "workout_sp"

    var showResultBMIView by booleanPref(true, R.string.key_show_result_bmi_view)

    var hasSetReminder by booleanPref(false, R.string.key_has_set_reminder)

    /**
     * Can only turn the flag on; clearing it requires assigning hasSetReminder directly.
     */
    fun setHasSetReminder() {
        hasSetReminder = true
    }

    var lastExerciseTime by longPref(R.string.key_last_exercise_time)

    /**
     * The key is resolved when the object initializes, so a null context at that moment passes a
     * null key to GsonPref.
     */
    var lastWorkout: Workout? by GsonPref(object :
        TypeToken<Workout>() {}.type, context?.getString(R.string.key_last_workout), true)

    var hasSetDefaultReminder by booleanPref(false, R.string.key_has_set_default_reminder)

    var addRestTime by intPref(0, R.string.key_add_rest_time)

    var userStage by intPref(0, R.string.user_stage)

    var bodyFat by stringResPref(R.string.user_body_fat)

    /**
     * Uses a literal key name, unlike the resource-based keys above.
     */
    var userId by stringPref("", "userId")

    /** The screen orientation the user turned the workout pages to (ActivityInfo.SCREEN_ORIENTATION_*). */
    fun saveOrientation(orientation: Int) {
        // The whole chain is skipped silently when context is null; apply() writes asynchronously.
        context?.getSharedPreferences(preferenceName, 0)?.edit()?.putInt("screen_orientation", orientation)?.apply()
    }
}
