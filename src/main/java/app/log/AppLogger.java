package app.log;

import android.util.Log;

/** Debug and error messages of the app, written to the log. */
public final class AppLogger {
    private static final String TAG = "AppLogger";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
