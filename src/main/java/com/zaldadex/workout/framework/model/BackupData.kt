package com.zaldadex.workout.framework.model

import androidx.lifecycle.data.vo.MyTrainingPlan
import com.zaldadex.workout.data.model.RecentWorkout
import com.zaldadex.workout.data.model.Workout
import com.zaldadex.workout.data.model.WorkoutProgress

/** Everything the account backup holds; stored as JSON (Gson) in the remote backup file. */
data class BackupData(
    val workoutHistoryList: List<Workout>,
    val recentWorkoutList: List<RecentWorkout>,
    val myTrainingPlanMap: Map<Long, MyTrainingPlan>,
    val workoutProgressMap: Map<Long, WorkoutProgress>,
    val commonSpData: CommonSpData,
    val appData: String
)
