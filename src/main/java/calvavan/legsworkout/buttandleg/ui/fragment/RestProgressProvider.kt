package calvavan.legsworkout.buttandleg.ui.fragment

import lib.workout.process.data.WorkoutManager
import lib.workout.process.helper.ExerciseProgressProvider

/** The voice of the app's rest page: the library's rest voice ("Take a rest. The next: ...", the last seconds). */
class RestProgressProvider(workout: WorkoutManager) : ExerciseProgressProvider(workout)
