/*
 * invoke reads the intent extra "workoutVo" each time it is called, not when the initializer is
 * built. A missing extra yields null, and an extra of another type throws ClassCastException at
 * the cast.
 */
package app.main.core.ui.activity;

import calvavan.legsworkout.buttandleg.ui.activity.DebugActionDetailActivity;

import com.cylalor.workouthelper.vo.WorkoutVo;

import kotlin.jvm.functions.Function0;

/**
 * The WorkoutVo the action detail screen was started with (intent extra "workoutVo").
 */
public final class ActionDetailWorkoutVoInitializer implements Function0<WorkoutVo> {
    public final DebugActionDetailActivity activity;

    public ActionDetailWorkoutVoInitializer(DebugActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public WorkoutVo invoke() {
        return (WorkoutVo) activity.getIntent().getSerializableExtra("workoutVo");
    }
}
