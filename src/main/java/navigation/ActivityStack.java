package navigation;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Closes every open screen (the open activities are tracked by {@link lifecycle.ActivityStack}).
 */
public final class ActivityStack {

    private ActivityStack() {
    }

    public static void finishAll() {
        List<Activity> activities = new ArrayList<>(lifecycle.ActivityStack.INSTANCE.getActivities());
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
