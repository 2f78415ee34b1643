/*
 * Both answers come from DebugActionDetailActivity's static accessors on every call, not from
 * values captured at construction. The process data therefore sees the activity's current workout
 * and action index whenever it asks.
 */
package app.main.core.ui.activity;

import calvavan.legsworkout.buttandleg.ui.activity.DebugActionDetailActivity;

import com.cylalor.workouthelper.vo.WorkoutVo;

import lib.workout.process.data.WorkoutProcessData;

/**
 * Gives the action detail screen's workout and its action index to the process data.
 */
public final class WorkoutProcessCallback implements WorkoutProcessData.Callback {
    public final DebugActionDetailActivity activity;

    public WorkoutProcessCallback(DebugActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public WorkoutVo getWorkoutVo() {
        return DebugActionDetailActivity.getWorkoutVo(activity);
    }

    @Override
    public int getStartIndex() {
        return DebugActionDetailActivity.getActionIndex(activity);
    }
}
