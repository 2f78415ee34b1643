/*
 * Builds the Intent that opens ExerciseActivity for a workout id and a day, through one shared
 * instance returned by get(); the caller starts it.
 */
package lib.base.app.router.exercise

import android.content.Context
import android.content.Intent
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import com.zaldadex.workout.framework.feature.doaction.WDoActionActivity

/**
 * Opens the workout of a plan day.
 */
class ExerciseRouter private constructor() {

    /**
     * The keys come from WDoActionActivity, so the extras must be read under those names;
     * workoutId and day are passed unchecked.
     */
    fun getExerciseIntent(context: Context, workoutId: Long, day: Int): Intent =
        Intent(context, ExerciseActivity::class.java)
            .putExtra(WDoActionActivity.EXTRA_WORKOUT_ID, workoutId)
            .putExtra(WDoActionActivity.EXTRA_WORKOUT_DAY, day)

    companion object {
        private val instance = ExerciseRouter()

        @JvmStatic
        fun get(): ExerciseRouter = instance
    }
}
