package app.tracking.analytics;

import android.content.Context;

/** Analytics events, written to the log by {@link analytics.Analytics}. */
public final class EventLogger {
    public static void log(Context context, String event, String value) {
        analytics.Analytics.logEvent(context, event, value);
    }
}
