package lib.common.app.data.prefs

import com.zaldadex.workout.framework.data.WorkoutSp

/** The user's stage (0–2), kept as the Training tab's stage. */
object StagePrefs {
    var currentStage: Int
        get() = WorkoutSp.userStage
        set(value) {
            WorkoutSp.userStage = value
        }
}
