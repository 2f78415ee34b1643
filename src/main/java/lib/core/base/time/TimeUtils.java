package lib.core.base.time;

import java.util.Calendar;

public final class TimeUtils {

    private TimeUtils() {
    }

    /** 0:00 of the (local) day of the time, in milliseconds. */
    public static long getDayStart(long time) {
        // Uses the default time zone, e.g. 23:59 and the next day's 00:00 get different day
        // starts.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
