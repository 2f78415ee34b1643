package lib.analytics.event;

import android.content.Context;

/** Analytics events, written to the log by {@link analytics.Analytics}. */
public final class AnalyticsUtils {
    public static void logEvent(Context context, String event, String value) {
        analytics.Analytics.logEvent(context, event, value);
    }

    /** An event with named parameters: keys[i] goes with values[i]. */
    public static void logEventParams(Context context, String event, String[] keys, String[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keys[i]).append('=').append(values[i]);
        }
        analytics.Analytics.logEvent(context, event, sb.toString());
    }
}
