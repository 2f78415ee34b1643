package com.zaldadex.workout.framework.data

import com.zaldadex.workout.data.model.Workout
import com.google.gson.reflect.TypeToken
import gsonpref.GsonPref
import preference.PreferenceModel

object WorkoutSp : PreferenceModel(0) {
    override val preferenceName: String = "workout_sp"

    var showResultBMIView by booleanPref(true, 2131820998)

    var hasSetReminder by booleanPref(false, 2131820991)

    fun setHasSetReminder() {
        hasSetReminder = true
    }

    var lastExerciseTime by longPref(2131820995)

    var lastWorkout: Workout? by GsonPref(object :
        TypeToken<Workout>() {}.type, context?.getString(2131820997), true)

    var hasSetDefaultReminder by booleanPref(false, 2131820990)

    var addRestTime by intPref(0, 2131820989)

    var userStage by intPref(0, 2131821338)

    var bodyFat by stringResPref(2131821334)

    var userId by stringPref("", "userId")

    /** The screen orientation the user turned the workout pages to (ActivityInfo.SCREEN_ORIENTATION_*). */
    fun saveOrientation(orientation: Int) {
        context?.getSharedPreferences(preferenceName, 0)?.edit()?.putInt("screen_orientation", orientation)?.apply()
    }
}
