package dateutil;

import java.util.Calendar;

/**
 * Day arithmetic on millisecond times.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** The date of a time: 00:00:00.000 of its day. */
    public static long dateOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
