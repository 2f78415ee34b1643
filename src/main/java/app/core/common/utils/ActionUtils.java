package app.core.common.utils;

public final class ActionUtils {
    /** Whether tabs show the "new arrival" dot until first opened. */
    public static boolean newArrivalEnabled = true;

    private ActionUtils() {
    }
}
