package analytics;

import android.content.Context;
import android.util.Log;

/**
 * Analytics events of the app. Firebase Analytics is not available in this build,
 * so every event is written to the log under the tag "Analytics".
 */
public final class Analytics {
    public static final String TAG = "Analytics";

    public static void setup(Context context) {
        Log.d(TAG, "setup " + context.getPackageName());
    }

    public static void logEvent(Context context, String event, String value) {
        Log.i(TAG, event + " " + value);
    }

    public static void track(Context context, String event, String value) {
        logEvent(context, event, value);
    }
}
