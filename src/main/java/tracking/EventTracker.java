package tracking;

import android.app.Activity;

import app.daily.home.AnalyticsHelper;

/** Same as {@link AnalyticsHelper#attach(Activity)}: logs the screen view of the activity. */
public final class EventTracker {

    public static void attach(Activity activity) {
        AnalyticsHelper.attach(activity);
    }
}
