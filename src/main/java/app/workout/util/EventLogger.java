package app.workout.util;

import androidx.fragment.app.Fragment;

/** Analytics events sent from a fragment, written to the log by {@link analytics.Analytics}. */
public final class EventLogger {
    public static void log(Fragment fragment, String event, String value) {
        analytics.Analytics.logEvent(fragment.getContext(), event, value);
    }
}
