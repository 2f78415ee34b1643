package lib.workout.process.helper

import android.content.Context
import lib.workout.process.data.WorkoutProcessData

/**
 * Keeps the [WorkoutProcessData] of each screen of a workout process until the screen releases it.
 */
class ProcessHelper private constructor() {
    private val dataByContext = HashMap<Context, WorkoutProcessData>()

    fun hold(context: Context, data: WorkoutProcessData) {
        dataByContext[context] = data
    }

    fun release(context: Context) {
        dataByContext.remove(context)
    }

    companion object {
        private val instance = ProcessHelper()

        fun getInstance(): ProcessHelper = instance
    }
}
