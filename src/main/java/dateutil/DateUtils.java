package dateutil;

import java.util.Calendar;

import app.util2.DoubleUtils;

/**
 * Day arithmetic on millisecond times.
 */
public final class DateUtils {

    /**
     * No instances; only static helpers.
     */
    private DateUtils() {
    }

    /** The date of a time: 00:00:00.000 of its day. */
    public static long dateOf(long time) {
        // Calendar.getInstance uses the default time zone, so the day boundary follows the
        // device's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // HOUR_OF_DAY rather than HOUR, so afternoon times also go back to midnight, e.g.
        // 14:35:20.500 -> 00:00:00.000 the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The same time one day earlier. */
    public static long previousDay(long time) {
        return DoubleUtils.getPreviousDay(time);
    }

    /** The same time one day later. */
    public static long nextDay(long time) {
        return DoubleUtils.nextDay(time);
    }

    /** 00:00 of the first day of the time's week. */
    public static long weekStart(long time) {
        return DoubleUtils.startOfWeek(time);
    }

    /** Last millisecond of the time's week. */
    public static long weekEnd(long time) {
        return DoubleUtils.endOfWeek(time);
    }

    /** 00:00 of the first day of the time's month. */
    public static long monthStart(long time) {
        return DoubleUtils.startOfMonth(time);
    }
}
