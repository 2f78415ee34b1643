/*
 * Passes analytics events to AnalyticsUtils: log sends one value, and logWithParams sends a key
 * array and a value array.
 */
package app.analytics;

import android.content.Context;

import lib.analytics.event.AnalyticsUtils;

/** Analytics events, written to the log by {@link analytics.Analytics}. */
public final class EventLogger {
    public static void log(Context context, String event, String value) {
        AnalyticsUtils.logEvent(context, event, value);
    }

    public static void logWithParams(Context context, String event, String[] keys, String[] values) {
        AnalyticsUtils.logEventParams(context, event, keys, values);
    }
}
