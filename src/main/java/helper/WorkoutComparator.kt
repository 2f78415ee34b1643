package helper

import com.zaldadex.workout.data.model.Workout

/** Orders workout records by the time they ended, oldest first. */
class WorkoutComparator : Comparator<Workout> {
    override fun compare(o1: Workout, o2: Workout): Int = o1.endTime.compareTo(o2.endTime)
}
