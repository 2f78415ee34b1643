package com.zaldadex.workout.data.model

import java.io.Serializable

/**
 * Holds the weekly calories information.
 */
data class WeekCaloriesInfo @JvmOverloads constructor(
    var monthStartTime: Long,
    var yearMonth: String,
    var workoutsInfo: WorkoutsInfo,
    var workouts: List<Workout> = ArrayList(),
    var daysWorkoutsInfo: MutableList<WorkoutsInfo> = ArrayList(),
    var dayStepsInfo: List<Float> = arrayListOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)
) : Serializable
