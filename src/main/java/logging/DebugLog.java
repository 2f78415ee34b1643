package logging;

import android.util.Log;

/** Debug messages, written to the log under the tag "DebugLog". */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
