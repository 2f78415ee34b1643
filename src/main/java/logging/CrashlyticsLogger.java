package logging;

import android.util.Log;

/**
 * Crash-report breadcrumbs and non-fatal exceptions. Firebase Crashlytics is not available in
 * this build, so they are written to the log under the tag "Crashlytics".
 */
public final class CrashlyticsLogger {
    private static final String TAG = "Crashlytics";
    private static final CrashlyticsLogger instance = new CrashlyticsLogger();

    public static CrashlyticsLogger getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal exception", throwable);
    }
}
