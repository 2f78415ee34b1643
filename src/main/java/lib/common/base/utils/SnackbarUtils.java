/*
 * Each call to getBoolean opens the private "ab_test_debug_sp" store through getPreferences and
 * returns the saved value, or defValue when the key was never written.
 */
package lib.common.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The A/B-test debug switches, kept in SharedPreferences "ab_test_debug_sp" (read by util.AbTestDebug).
 */
public final class SnackbarUtils {
    /**
     * Only static methods, so nothing creates an instance.
     */
    private SnackbarUtils() {
    }

    public static synchronized SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("ab_test_debug_sp", Context.MODE_PRIVATE);
    }

    public static synchronized boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }
}
