/*
 * Turns a workout action into a view intent for its exercise video. The exercise is looked up by
 * action id in the workout's exercise map, and a bare video id becomes a YouTube watch URL.
 * Callers reach this only through getLauncher, which returns the one shared default Launcher.
 */
package common.base.feature.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import exercise.ExerciseVo;

/** Opens an exercise's video (its YouTube page, in the YouTube app or the browser). */
public final class ActionInfoRouter {
    private static final String YOUTUBE_WATCH_URL = "https://www.youtube.com/watch?v=";

    public interface Launcher {
        void launchActionInfo(Activity activity, WorkoutVo workoutVo, ActionListVo action);
    }

    private static Launcher launcher = new Launcher() {
        @Override
        public void launchActionInfo(Activity activity, WorkoutVo workoutVo, ActionListVo action) {
            // A missing map or no entry for the action id both end with nothing launched.
            ExerciseVo exercise = workoutVo.getExerciseVoMap() == null ? null : workoutVo.getExerciseVoMap().get(action.actionId);
            if (exercise == null || TextUtils.isEmpty(exercise.videoUrl)) {
                return;
            }
            String url = exercise.videoUrl.startsWith("http") ? exercise.videoUrl : YOUTUBE_WATCH_URL + exercise.videoUrl;
            try {
                // startActivity throws when no app can handle the intent; the exception is printed
                // and nothing opens.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private ActionInfoRouter() {
    }

    public static Launcher getLauncher() {
        return launcher;
    }
}
