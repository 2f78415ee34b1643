/*
 * Challenge voice built on ProgressProvider. start speaks the begin line and then runs the base
 * start. update picks at most one line from elapsed and total, stores it in lastSpoken, speaks it
 * when sound is on and shows it on an optional debug view.
 */
package base.lib.process.timer;

import android.content.Context;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import java.util.Locale;

import lib.common.core.tts.TTSUtils;
import lib.workout.process.data.WorkoutManager;

/**
 * The challenge page's voice: the start, halfway, "almost there" ten seconds before the end, and
 * the last three seconds.
 */
public class ChallengeProvider extends ProgressProvider {
    public String lastSpoken = "";

    public ChallengeProvider(WorkoutManager workout) {
        super(workout);
    }

    @Override
    public void start(Context context, int seconds, Callback callback) {
        // With a null context nothing is spoken and lastSpoken keeps its value, but the base start
        // still runs.
        if (context != null) {
            lastSpoken = context.getString(R.string.wp_challenge_begin);
            speak(context, lastSpoken, true);
        }
        super.start(context, seconds, callback);
    }

    @Override
    public void update(Context context, int elapsed, int total, boolean soundOn, TextView debugView) {
        int left = total - elapsed;
        String text = null;
        // Halfway wins over the other lines: with total 20, elapsed 10 leaves 10 seconds, yet
        // halfway is spoken, not almost there. With total 21, halfway falls at elapsed 10.
        if (elapsed == total / 2) {
            text = context.getString(R.string.wp_challenge_halfway);
        } else if (left == 10) {
            text = context.getString(R.string.wp_challenge_almost_there);
        } else if (left > 0 && left <= 3) {
            text = String.valueOf(left);
        }
        if (text == null) {
            return;
        }
        lastSpoken = text;
        if (soundOn) {
            speak(context, text, true);
        }
        if (debugView != null) {
            debugView.setText(text);
        }
    }

    // debug: which text-to-speech engine speaks
    public String getTtsInfo(Context context) {
        return "TTS engine: " + (TTSUtils.hasEngine(context) ? "available" : "none");
    }

    // debug: the language spoken and the last text
    public String getVoiceInfo(Context context) {
        return "Voice: " + Locale.getDefault().toLanguageTag() + ", last: " + lastSpoken;
    }
}
