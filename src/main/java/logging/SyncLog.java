package logging;

/** Whether the zip sync worker writes its debug messages to the log (off in a release build). */
public final class SyncLog {
    public static boolean isDebug = false;
}
