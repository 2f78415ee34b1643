package androidx.lifecycle;

import android.app.Activity;

import analytics.Analytics;

/**
 * The app's hook (kept under its R8 name) that ExerciseResultActivity runs once its result list is attached:
 * the list is counted as shown.
 */
public final class r {

    private r() {
    }

    public static void k(Activity activity) {
        Analytics.logEvent(activity, "result_list_show", activity.getClass().getSimpleName());
    }
}
