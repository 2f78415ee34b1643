package app.main.ui.utils;

import app.billing.LanguageUtil;

// The exercise dialog's name for the workout label of the analytics events.
public final class ActionUtils {
    private ActionUtils() {
    }

    public static String getWorkoutLabel(long workoutId) {
        return LanguageUtil.getWorkoutLabel(workoutId);
    }
}
