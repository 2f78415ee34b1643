package common.core.utils;

import android.content.Context;
import android.util.TypedValue;

import debug.DebugPreferences;

/** Screen sizes and the debug switch, for the exercise info. */
public final class AppUtils {
    private AppUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Whether the user turned the debug mode on (the debug screens show the exercise ids). */
    public static boolean isDebugMode(Context context) {
        return DebugPreferences.INSTANCE.isDebugMode();
    }
}
