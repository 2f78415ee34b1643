package com.zaldadex.common.utils;

import app.util2.DoubleUtils;

/** Calendar parts and titles of millisecond times. */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** The month title of the time, e.g. "December 2026". */
    public static String getMonthTitle(long time) {
        return DoubleUtils.formatMonth(time);
    }

    public static int getYear(long time) {
        return DoubleUtils.year(time);
    }

    /** Month of the year, 1 to 12. */
    public static int getMonth(long time) {
        return DoubleUtils.month(time);
    }

    public static int getDayOfMonth(long time) {
        return DoubleUtils.day(time);
    }
}
