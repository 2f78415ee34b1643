/*
 * Holds the workout configuration, which must be assigned before its first read, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package workoutlib

import app.workout4.WorkoutConfig

object WorkoutLib {
    lateinit var config: WorkoutConfig
}
