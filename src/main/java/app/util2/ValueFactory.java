package app.util2;

import android.content.Context;

/**
 * A value supplier ({@link #create()}), and the remote-config readers of the app.
 * Firebase Remote Config is not in this build: no remote value is ever fetched, so the readers give the default.
 */
public interface ValueFactory {

    Object create();

    /** The remote int for {@code key}, else {@code defaultValue}. */
    static int getInt(int defaultValue, Context context, String prefix, String key) {
        return defaultValue;
    }

    /** The remote string for {@code key}, else {@code defaultValue}. */
    static String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
