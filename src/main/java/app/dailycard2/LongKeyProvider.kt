package app.dailycard2

import workoutlib.WorkoutLibConfig

/**
 * Ignores the key and returns the configured data provider, which may be null.
 */
object LongKeyProvider : ((Long) -> Any?) {
    override fun invoke(key: Long): Any? = WorkoutLibConfig.getInstance().dataProvider
}
