package legsapp.base.common.prefs.screen

import com.zaldadex.workout.framework.data.WorkoutSp

/** Keeps the screen orientation the user turned the workout pages to (ActivityInfo.SCREEN_ORIENTATION_*). */
fun saveOrientation(orientation: Int) {
    WorkoutSp.saveOrientation(orientation)
}
