package app.workout.module.base.util;

import android.content.Context;

/** Screen sizes. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** A tablet-sized screen (smallest width 600dp or more). */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
