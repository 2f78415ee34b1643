package base.lib.process.util.helper;

import android.content.Context;

/**
 * Remembers that a challenge was started at the given action of the workout.
 */
public final class ResultSaver {

    public static void save(Context context, int progress, boolean isChallenge) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences("WorkoutPreference", Context.MODE_PRIVATE)
                .edit()
                .putInt(isChallenge ? "challenge_progress" : "workout_progress", progress)
                .putLong(isChallenge ? "challenge_start_time" : "workout_start_time", System.currentTimeMillis())
                .apply();
    }
}
