package common

import android.content.Context
import app.workout2.WorkoutRepository

/** Values appended to the analytics events of the workout screens. */
object EventParams {

    /** How many workouts the user has recorded so far. */
    fun describe(context: Context): String {
        return WorkoutRepository.countWorkouts().toString()
    }
}
