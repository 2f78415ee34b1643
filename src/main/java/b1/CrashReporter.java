/*
 * Forwards each recorded throwable to the CrashlyticsLogger instance through one shared reporter.
 */
package b1;

import logging.CrashlyticsLogger;

/** Same as {@link CrashlyticsLogger}. */
public final class CrashReporter {
    /**
     * Made when the class loads, so getInstance never returns null.
     */
    private static final CrashReporter instance = new CrashReporter();

    public static CrashReporter getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        CrashlyticsLogger.getInstance().logException(throwable);
    }
}
