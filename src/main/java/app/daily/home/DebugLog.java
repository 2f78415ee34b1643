package app.daily.home;

/** Same as {@link logging.DebugLog}. */
public final class DebugLog {
    public static void log(String message) {
        logging.DebugLog.d(message);
    }
}
