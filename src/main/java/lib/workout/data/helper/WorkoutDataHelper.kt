package lib.workout.data.helper

import android.content.Context
import lib.workout.data.model.CourseModel
import java.util.concurrent.ConcurrentHashMap

/** The downloaded courses' data, by workout id. */
class WorkoutDataHelper private constructor() {
    val courses = ConcurrentHashMap<Long, CourseModel>()

    /** The course of [workoutId]; one without an image while its data has not been downloaded. */
    fun getWorkoutData(context: Context?, workoutId: Long): CourseModel = courses[workoutId] ?: CourseModel(workoutId)

    companion object {
        private val instance = WorkoutDataHelper()

        @JvmStatic
        fun getInstance(): WorkoutDataHelper = instance
    }
}
