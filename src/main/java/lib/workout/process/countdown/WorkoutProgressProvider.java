package lib.workout.process.countdown;

import android.content.Context;

import calvavan.legsworkout.buttandleg.R;

import base.lib.process.timer.ProgressProvider;
import lib.workout.process.data.WorkoutManager;

/**
 * The ready page's voice: "Ready to go! <exercise>" at the start, then the last three seconds.
 */
public class WorkoutProgressProvider extends ProgressProvider {

    public WorkoutProgressProvider(WorkoutManager workout) {
        super(workout);
    }

    @Override
    public void onTick(Context context, int remaining, int total, boolean flag, boolean hasTips, boolean soundOn) {
        if (soundOn && remaining == total - 1) {
            speak(context, context.getString(R.string.wp_ready_to_go) + " " + describeCurrentAction(context), true);
            return;
        }
        super.onTick(context, remaining, total, flag, hasTips, soundOn);
    }
}
