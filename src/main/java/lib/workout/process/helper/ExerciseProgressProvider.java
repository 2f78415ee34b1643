package lib.workout.process.helper;

import android.content.Context;

import calvavan.legsworkout.buttandleg.R;

import base.lib.process.timer.ProgressProvider;
import lib.workout.process.data.WorkoutManager;

/**
 * The rest page's voice: "Take a rest. The next: <exercise>" at the start, then the last three
 * seconds.
 */
public class ExerciseProgressProvider extends ProgressProvider {

    public ExerciseProgressProvider(WorkoutManager workout) {
        super(workout);
    }

    @Override
    public void onTick(Context context, int remaining, int total, boolean flag, boolean hasTips, boolean soundOn) {
        if (soundOn && remaining == total - 1) {
            speak(context, context.getString(R.string.wp_take_a_rest) + ". "
                    + context.getString(R.string.wp_the_next) + ": " + describeCurrentAction(context), true);
            return;
        }
        super.onTick(context, remaining, total, flag, hasTips, soundOn);
    }
}
