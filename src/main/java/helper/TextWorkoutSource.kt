/*
 * A workout source that must also render a type and time as text.
 */
package helper

import app.googlefit.WorkoutSource

/**
 * 以文字描述运动时间的数据源
 */
abstract class TextWorkoutSource : WorkoutSource {

    abstract fun getTimeText(type: Int, time: Long): String
}
