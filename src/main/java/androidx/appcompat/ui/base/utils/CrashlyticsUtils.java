/*
 * Single shared instance that passes each log message on to the shared CrashlyticsLogger instance,
 * one call per message.
 */
package androidx.appcompat.ui.base.utils;

import logging.CrashlyticsLogger;

/** Same as {@link CrashlyticsLogger}. */
public final class CrashlyticsUtils {
    private static final CrashlyticsUtils instance = new CrashlyticsUtils();

    public static CrashlyticsUtils getInstance() {
        return instance;
    }

    public void log(String message) {
        CrashlyticsLogger.getInstance().log(message);
    }
}
