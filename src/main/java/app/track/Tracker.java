package app.track;

/** Analytics events without a Context, written to the log by {@link analytics.Analytics}. */
public final class Tracker {

    public static void log(String event, String value) {
        analytics.Analytics.logEvent(null, event, value);
    }
}
