package lib.workout.process.util.system;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a page from a workout page, if there is one to open.
 */
public final class ActivityNavigator {

    /**
     * @param onlyIfAlive open it only while the activity is not finishing
     */
    public static void launch(Activity activity, Intent intent, boolean onlyIfAlive) {
        if (activity == null || intent == null) {
            return;
        }
        if (onlyIfAlive && activity.isFinishing()) {
            return;
        }
        activity.startActivity(intent);
    }
}
