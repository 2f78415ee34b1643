/*
 * Static pass-through to AppLog: both methods forward their arguments unchanged and add nothing.
 */
package cache.loader;

import app.log.AppLog;

/** Same as {@link AppLog}. */
public final class EventLogger {
    public static void log(String message) {
        AppLog.log(message);
    }

    public static void logEvent(String event, String value) {
        AppLog.logEvent(event, value);
    }
}
