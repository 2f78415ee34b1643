package modules.workout.process;

/**
 * Debug switch of the workout process pages (set from the debug screens; off in normal use).
 */
public class DebugConfig {
    public static boolean isDebug = false;
}
