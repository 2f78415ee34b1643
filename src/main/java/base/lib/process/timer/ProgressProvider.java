package base.lib.process.timer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import com.cylalor.workouthelper.vo.ActionListVo;

import lib.common.core.base.callback.ResultCallback;
import lib.tts.config.callback.SpeakCallback;
import lib.workout.process.data.ActionInfo;
import lib.workout.process.data.WorkoutManager;
import modules.speech.engine.utils.TtsHelper;

/**
 * The voice of a workout page: the page tells it where the count is, it says what is due
 * (the exercise, the last three seconds, "start", ...). The subclasses are the ready, exercise,
 * rest and challenge voices; {@link #handler} runs their delayed steps on the main thread.
 */
public class ProgressProvider {

    public interface Callback {
        void onFinish();
    }

    public interface FinishCallback {
        void onFinished();
    }

    public interface TickCallback {
        void onTick(int currentTick);
    }

    public final WorkoutManager workout;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean soundOn = true;

    public ProgressProvider(WorkoutManager workout) {
        this.workout = workout;
    }

    public void init(Context context) {
        init(context, soundOn);
    }

    public void init(Context context, boolean soundOn) {
        this.soundOn = soundOn;
    }

    public void speak(Context context, String text, boolean flush) {
        if (context == null || text == null) {
            return;
        }
        TtsHelper.getInstance(context).speak(context, text, flush, null);
    }

    /**
     * "3", "2", "1" in the last three seconds of a count.
     */
    public void speakLastSeconds(Context context, int secondsLeft, boolean soundOn) {
        if (soundOn && secondsLeft > 0 && secondsLeft <= 3) {
            speak(context, String.valueOf(secondsLeft), true);
        }
    }

    /**
     * The name of the current exercise with its count: "Squats, 12" or "Plank, 30 seconds".
     */
    public String describeCurrentAction(Context context) {
        ActionInfo info = workout.getCurrentActionInfo();
        ActionListVo action = workout.getCurrentAction();
        if (info == null || action == null) {
            return "";
        }
        if (workout.isTimeBased()) {
            return info.name + ", " + context.getString(R.string.wp_seconds, action.time);
        }
        return info.name + ", " + action.time;
    }

    // ready and rest pages: one call a second with the seconds left
    public void onTick(Context context, int remaining, int total, boolean flag, boolean hasTips, boolean soundOn) {
        speakLastSeconds(context, remaining, soundOn);
    }

    // exercise page: the exercise was announced, then the page goes on
    public void startCountDown(Context context, int delayMillis, final FinishCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        }, delayMillis);
    }

    // challenge page: starts a count of the given seconds
    public void start(Context context, int seconds, final Callback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    // a page the exercise page opens after its announcement; none by default
    public Intent createIntent(Context context) {
        return null;
    }

    // the 3-2-1 before a timed exercise is over: say "start"
    public void prepare(Context context, ResultCallback callback) {
        String text = context.getString(R.string.wp_start);
        speak(context, text, true);
        if (callback != null) {
            callback.onResult(text);
        }
    }

    // timed exercise: one call a second with the seconds done
    public void recordTime(Context context, int elapsed, boolean perSide, boolean soundOn) {
    }

    // counted exercise: one call a second with the ticks so far
    public void recordTick(Context context, int tick, boolean perSide, boolean hasTips, boolean soundOn, TickCallback callback) {
        if (callback != null) {
            callback.onTick(tick);
        }
    }

    // the three above under the names the exercise page calls
    public void playGoSound(Context context, SpeakCallback callback) {
        prepare(context, callback::onSpeakDone);
    }

    public void playTimeSound(Context context, int seconds, boolean perSide, boolean soundOn) {
        recordTime(context, seconds, perSide, soundOn);
    }

    public void playCountSound(Context context, int tick, boolean perSide, boolean hasTips, boolean soundOn, TickCallback callback) {
        recordTick(context, tick, perSide, hasTips, soundOn, callback);
    }

    // challenge page: how far the workout is (index of the current action)
    public int getProgress(Context context) {
        return workout.currentIndex;
    }

    // challenge page: one call a second with the seconds done
    public void update(Context context, int elapsed, int total, boolean soundOn, TextView debugView) {
    }
}
