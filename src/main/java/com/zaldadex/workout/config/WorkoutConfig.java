package com.zaldadex.workout.config;

/** Settings of the workout report screens. */
public final class WorkoutConfig {

    private static int iconStyle = 0;

    private WorkoutConfig() {
    }

    /** The style of the workout icons in the history list (passed to the screen that picks the icons). */
    public static int getIconStyle() {
        return iconStyle;
    }
}
