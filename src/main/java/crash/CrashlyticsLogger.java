/*
 * Forwards exceptions to logging.CrashlyticsLogger's logException. recordException is static, so
 * callers need not use getInstance.
 */
package crash;

/** Same as {@link logging.CrashlyticsLogger}. */
public final class CrashlyticsLogger {
    private static final CrashlyticsLogger instance = new CrashlyticsLogger();

    public static CrashlyticsLogger getInstance() {
        return instance;
    }

    public static void recordException(Throwable throwable) {
        logging.CrashlyticsLogger.getInstance().logException(throwable);
    }
}
