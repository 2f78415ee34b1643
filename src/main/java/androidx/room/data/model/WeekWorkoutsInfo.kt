/*
 * Holds one month's workout summary, its workouts and per-day workout info. @JvmOverloads adds
 * Java constructors for the defaults.
 */
package androidx.room.data.model

import com.zaldadex.workout.data.model.Workout
import com.zaldadex.workout.data.model.WorkoutsInfo
import java.io.Serializable

data class WeekWorkoutsInfo @JvmOverloads constructor(
    var monthStartTime: Long,
    var yearMonth: String,
    var workoutsInfo: WorkoutsInfo,
    var workouts: List<Workout> = mutableListOf(),
    var daysWorkoutsInfo: MutableList<WorkoutsInfo> = mutableListOf()
) : Serializable
