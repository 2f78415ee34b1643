package lib.workout.process.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Locks the workout screen in the orientation it has (exercise, rest, ready), or lets it turn again (info page).
 */
public class ScreenOrientationHelper {

    public static void setLocked(boolean locked, Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            if (locked) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
