package lib.stats.event;

import android.content.Context;

/** Analytics events, written to the log by {@link analytics.Analytics}. */
public final class AnalyticsUtils {
    public static void logEvent(Context context, String event, String value) {
        analytics.Analytics.logEvent(context, event, value);
    }

    public static void sendEvent(Context context, String event, String value) {
        analytics.Analytics.logEvent(context, event, value);
    }
}
