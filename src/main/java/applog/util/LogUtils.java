package applog.util;

import logging.DebugLog;

/** Same as {@link DebugLog}. */
public final class LogUtils {
    public static void d(String message) {
        DebugLog.d(message);
    }
}
