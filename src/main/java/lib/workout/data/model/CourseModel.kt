package lib.workout.data.model

/** A course (a workout downloaded from the workout server): its id and the image shown for it. */
class CourseModel(val workoutId: Long, val icon: String = "")
