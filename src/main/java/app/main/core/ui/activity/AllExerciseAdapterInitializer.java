/*
 * Each invoke builds a new adapter over the WorkoutVo that DebugAllExerciseActivity.workoutVoOf
 * returns at that moment. The activity's workout is read when the adapter is created, not when
 * this initializer is.
 */
package app.main.core.ui.activity;

import calvavan.legsworkout.buttandleg.ui.activity.DebugAllExerciseActivity;
import calvavan.legsworkout.buttandleg.ui.activity.DebugAllExerciseAdapter;

import kotlin.jvm.functions.Function0;

/**
 * Creates the adapter of the all-exercises debug list on the activity's WorkoutVo.
 */
public final class AllExerciseAdapterInitializer implements Function0<DebugAllExerciseAdapter> {
    public final DebugAllExerciseActivity activity;

    public AllExerciseAdapterInitializer(DebugAllExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public DebugAllExerciseAdapter invoke() {
        return new DebugAllExerciseAdapter(DebugAllExerciseActivity.workoutVoOf(activity));
    }
}
