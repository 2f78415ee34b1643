/*
 * Static wrappers over android.util.Log: log writes debug messages, error writes error messages.
 */
package app.util2;

import android.util.Log;

/** Tagged debug and error messages. */
public final class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
