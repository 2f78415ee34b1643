package lib.workout.process;

/**
 * Whether the workout host is in the foreground, and the switches the pages read.
 */
public class ForegroundState {
    public static boolean isForeground;
    // the ready page shows a "next" button to start right away
    public static boolean showNextButton;
    // debug builds show the spoken text on the challenge page
    public static boolean debugEnabled;
}
