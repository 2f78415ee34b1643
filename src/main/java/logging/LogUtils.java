package logging;

/** Whether the sync code writes its debug messages to the log (off in a release build). */
public final class LogUtils {
    public static boolean DEBUG = false;
}
