/*
 * Adds spoken cues to the base ProgressProvider. The exercise description is spoken before the
 * base countdown starts. Each recorded second gives a half-time or side-switch line, or the
 * seconds left go to speakLastSeconds. Per-side ticks speak their number before the base handling
 * runs.
 */
package lib.workout.process.control;

import android.content.Context;

import calvavan.legsworkout.buttandleg.R;

import com.cylalor.workouthelper.vo.ActionListVo;

import base.lib.process.timer.ProgressProvider;
import lib.workout.process.data.WorkoutManager;

/**
 * The exercise page's voice: names the exercise when the page opens; for a timed exercise says
 * the half time and the last three seconds; for one side at a time counts the repetitions.
 */
public class ProgressProviderImpl extends ProgressProvider {

    public ProgressProviderImpl(WorkoutManager workout) {
        super(workout);
    }

    @Override
    public void startCountDown(Context context, int delayMillis, FinishCallback callback) {
        if (context != null) {
            speak(context, describeCurrentAction(context), true);
        }
        super.startCountDown(context, delayMillis, callback);
    }

    @Override
    public void recordTime(Context context, int elapsed, boolean perSide, boolean soundOn) {
        ActionListVo action = workout.getCurrentAction();
        if (!soundOn || action == null) {
            return;
        }
        int left = action.time - elapsed;
        // Half time is announced only for actions of 10 s or more; integer division makes a 25 s
        // action fire at elapsed 12. With perSide, the side-switch string is used instead.
        if (action.time >= 10 && elapsed == action.time / 2) {
            speak(context, context.getString(perSide ? R.string.wp_each_side_switch : R.string.wp_half_time), true);
        } else {
            speakLastSeconds(context, left, true);
        }
    }

    @Override
    public void recordTick(Context context, int tick, boolean perSide, boolean hasTips, boolean soundOn, TickCallback callback) {
        ActionListVo action = workout.getCurrentAction();
        // Numbers are spoken only up to the action's time, so tick 13 of a 12-repetition action is
        // silent; the base tick still runs.
        if (perSide && soundOn && action != null && tick <= action.time) {
            speak(context, String.valueOf(tick), true);
        }
        super.recordTick(context, tick, perSide, hasTips, soundOn, callback);
    }
}
