package media

import base.AppContextHolder
import library.workout.helper.WorkoutDataLoader

/** The first image frame of an exercise of the content ("" for an unknown exercise). */
object ExerciseImages {
    @JvmStatic
    fun imagePath(actionId: Int): String {
        val context = AppContextHolder.getContext()
        val exercise = WorkoutDataLoader.getExercises(context)[actionId] ?: return ""
        val frames = WorkoutDataLoader.getFrames(context, exercise)
        return if (frames.size() > 0) frames.getFrame(0).url else ""
    }
}
