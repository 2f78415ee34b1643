package app.util2;

import android.content.Context;

import app.ranges.NumberRange;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.ranges.IntRange;
import kotlin.ranges.LongRange;

/**
 * Date helpers (days, weeks starting on the locale's first day of the week, months) and the
 * number helpers of the weight / length pickers.
 */
public final class DoubleUtils {

    /** lbs in one kg */
    private static final double LB_PER_KG = 2.2046226;

    private DoubleUtils() {
    }

    /* ---------------- picker numbers ---------------- */

    /** The value to one decimal place, split at the point: {"65", ".5"}. */
    private static String[] split(double value) {
        // Rounds the printed digits, not the binary value: 65.45 gives "65.5". NaN or infinity
        // throws NumberFormatException.
        String text = new BigDecimal(Double.toString(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
        int point = text.indexOf('.');
        // setScale(1) always leaves a point, so point is never -1; the decimal part keeps the
        // point.
        return new String[]{text.substring(0, point), text.substring(point)};
    }

    /** Integer picker entry of a value, e.g. 65.46 -> "65". */
    public static String integerPart(double value) {
        // Rounding comes before the split, so the integer part can carry: 65.96 gives "66".
        return split(value)[0];
    }

    public static String formatValue(double value) {
        return integerPart(value);
    }

    public static String formatIntegerPart(double value) {
        return integerPart(value);
    }

    public static String round(double value) {
        return integerPart(value);
    }

    /** Decimal picker entry of a value, e.g. 65.46 -> ".5". */
    public static String decimalPart(double value) {
        return split(value)[1];
    }

    /** Lowest weight of a kg range in the given weight unit (1 = kg, 0 = lbs). */
    public static double lowerLimit(NumberRange range, int unit) {
        return inUnit(range.start, unit);
    }

    public static double minInUnit(IntRange range, int unit) {
        return inUnit(range.getFirst(), unit);
    }

    /** Highest weight of a kg range in the given weight unit (1 = kg, 0 = lbs). */
    public static double upperLimit(NumberRange range, int unit) {
        return inUnit(range.end, unit);
    }

    public static double maxInUnit(IntRange range, int unit) {
        return inUnit(range.getLast(), unit);
    }

    private static double inUnit(int kg, int unit) {
        // 1 is kg and any other unit is lbs; e.g. 40 kg gives 88.18 lbs.
        return unit == 1 ? kg : kg * LB_PER_KG;
    }

    /* ---------------- durations ---------------- */

    /** Seconds as "mm:ss", e.g. 125 -> "02:05". */
    public static String formatTime(int seconds) {
        // Zero and negative values give "00:00".
        if (seconds <= 0) {
            return "00:00";
        }
        // Minutes are not capped at 59, e.g. 3700 gives "61:40". Locale.ENGLISH keeps ASCII digits
        // in every locale.
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatSeconds(int seconds) {
        return formatTime(seconds);
    }

    /* ---------------- days ---------------- */

    private static Calendar calendarOf(long time) {
        // Uses the default time zone and locale, so every day and week below is local.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static long addDays(long time, int days) {
        Calendar calendar = calendarOf(time);
        // Adding calendar days keeps the wall-clock time across a DST change, so one "day" can be
        // 23 or 25 hours.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /** 00:00:00.000 of the day. */
    public static long startOfDay(long time) {
        Calendar calendar = calendarOf(time);
        clearTime(calendar);
        return calendar.getTimeInMillis();
    }

    /** 23:59:59.999 of the day. */
    public static long latestTime(long time) {
        // The next day's start minus 1 ms stays right on 23- and 25-hour days.
        return addDays(startOfDay(time), 1) - 1;
    }

    /** The same time one day later. */
    public static long nextDay(long time) {
        return addDays(time, 1);
    }

    public static long getNextDay(long time) {
        return addDays(time, 1);
    }

    /** The same time one day earlier. */
    public static long getPreviousDay(long time) {
        return addDays(time, -1);
    }

    public static int year(long time) {
        return calendarOf(time).get(Calendar.YEAR);
    }

    /** Month of the year, 1 to 12. */
    public static int month(long time) {
        return calendarOf(time).get(Calendar.MONTH) + 1;
    }

    /** Day of the month. */
    public static int day(long time) {
        return calendarOf(time).get(Calendar.DAY_OF_MONTH);
    }

    /* ---------------- weeks ---------------- */

    /** 00:00 of the first day of the week (the locale's first day of the week). */
    public static long startOfWeek(long time) {
        Calendar calendar = calendarOf(time);
        clearTime(calendar);
        // The +7 keeps the difference non-negative before %; e.g. Sunday (1) with Monday first (2)
        // gives offset 6.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        return calendar.getTimeInMillis();
    }

    public static long getWeekStart(long time) {
        return startOfWeek(time);
    }

    /** Last millisecond of the week. */
    public static long endOfWeek(long time) {
        return addDays(startOfWeek(time), 7) - 1;
    }

    public static long getWeekEnd(long time) {
        return endOfWeek(time);
    }

    /** Start of the week before. */
    public static long previousWeekStart(long time) {
        return addDays(startOfWeek(time), -7);
    }

    /** The same time one week earlier. */
    public static long previousWeekTime(long time) {
        return addDays(time, -7);
    }

    /** Day of the week, 1 (first day of the week) to 7. */
    public static int getDayOfWeek(long time) {
        Calendar calendar = calendarOf(time);
        // The same offset plus 1: with Monday first, Sunday gives 7.
        return (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7 + 1;
    }

    /** The seven days of the week, each from 00:00 to its last millisecond. */
    public static LongRange[] weekDays(long weekStart) {
        LongRange[] days = new LongRange[7];
        // The start is normalised, so any time in the week works as weekStart.
        long dayStart = startOfWeek(weekStart);
        for (int i = 0; i < 7; i++) {
            // Steps by calendar day, not 86,400,000 ms, so DST days keep their real length.
            long nextDayStart = addDays(dayStart, 1);
            days[i] = new LongRange(dayStart, nextDayStart - 1);
            dayStart = nextDayStart;
        }
        return days;
    }

    /* ---------------- months ---------------- */

    /** 00:00 of the first day of the month. */
    public static long startOfMonth(long time) {
        Calendar calendar = calendarOf(time);
        clearTime(calendar);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long getMonthStart(long time) {
        return startOfMonth(time);
    }

    /** Month and year, e.g. "December 2026". */
    public static String formatMonth(long time) {
        // SimpleDateFormat keeps state between calls, so a new one is made for each call.
        return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(new Date(time));
    }

    /** Short month name and year, e.g. "Dec. 2026". */
    public static String formatMonthTitle(long time) {
        Calendar calendar = calendarOf(time);
        // The "." is always added, e.g. "May. 2026". Calendar.MONTH is 0-based, which matches the
        // array index.
        return String.format("%s. %d",
                new DateFormatSymbols(Locale.getDefault()).getShortMonths()[calendar.get(Calendar.MONTH)],
                calendar.get(Calendar.YEAR));
    }

    /** Short name of a month (0 = January) in the context's language. */
    public static String getMon(int month, Context context) {
        // getLocales needs API 24. month is 0-based, as Calendar.MONTH is.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return new DateFormatSymbols(locale).getShortMonths()[month];
    }
}
