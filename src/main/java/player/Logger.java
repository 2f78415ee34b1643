package player;

import android.util.Log;

/** Tagged warnings of the video player. */
public final class Logger {

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
