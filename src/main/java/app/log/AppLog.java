package app.log;

import android.util.Log;

/** Events and debug messages that have no Context at hand: events go to {@link analytics.Analytics}, messages to Log.d. */
public final class AppLog {
    private static final String TAG = "AppLog";

    public static void logEvent(String event, String value) {
        analytics.Analytics.logEvent(null, event, value);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
