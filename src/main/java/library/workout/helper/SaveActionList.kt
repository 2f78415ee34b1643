package library.workout.helper

import androidx.lifecycle.helper.utils.EditedWorkoutPlanSp
import com.cylalor.workouthelper.vo.ActionListVo

/** Keeps the plan day's actions as the user's version of the day, which the workout then loads. */
fun WorkoutHelper.saveActionList(workoutId: Long, day: Int, actions: List<ActionListVo>) {
    EditedWorkoutPlanSp(workoutId, day).save(actions)
}
