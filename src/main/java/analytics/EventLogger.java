/*
 * Forwards events to Analytics.logEvent. The instance method takes a number, turns it into text
 * and passes no context.
 */
package analytics;

import android.content.Context;

/** Analytics events, written to the log by {@link Analytics}. */
public final class EventLogger {
    public static final EventLogger instance = new EventLogger();

    public static void log(Context context, String event, String value) {
        Analytics.logEvent(context, event, value);
    }

    public static void logEvent(Context context, String event, String value) {
        Analytics.logEvent(context, event, value);
    }

    public void logEvent(String event, long value) {
        // Passes a null context, which Analytics.logEvent does not use.
        Analytics.logEvent(null, event, String.valueOf(value));
    }
}
