package lib.workout.plan

import workoutlib.WorkoutLib

/** Where a workout's content comes from. */
object WorkoutDataLoader {

    /** Its content ships in the app's assets (the plans configured in [WorkoutLib.config]: 100001-100003). */
    @JvmStatic
    fun isBuiltInWorkout(workoutId: Long): Boolean = WorkoutLib.config.files.containsKey(workoutId)

    /**
     * Its content is a course downloaded from the workout server. This build has no such server (the download
     * ends in its error path), so no workout on the device came from it.
     */
    @JvmStatic
    fun isRemoteWorkout(workoutId: Long): Boolean = false
}
