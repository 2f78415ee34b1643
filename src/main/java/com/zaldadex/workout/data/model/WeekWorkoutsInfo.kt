package com.zaldadex.workout.data.model

import java.io.Serializable

/**
 * Holds the weekly workouts information.
 */
data class WeekWorkoutsInfo @JvmOverloads constructor(
    var monthStartTime: Long,
    var yearMonth: String,
    var workoutsInfo: WorkoutsInfo,
    var workouts: List<Workout> = ArrayList(),
    var daysWorkoutsInfo: MutableList<WorkoutsInfo> = ArrayList()
) : Serializable
