package com.zaldadex.workout.common.utils;

import android.text.format.DateFormat;

import com.zaldadex.workout.data.model.Workout;
import com.zaldadex.workout.report.calendar.CalendarDay;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util2.DoubleUtils;
import app.workout2.WorkoutRepository;
import com.zaldadex.data.WorkoutDaoUtils;

/** Dates, numbers and the workouts by day of the report's history. */
public final class ReportUtils {

    private ReportUtils() {
    }

    /** The locale's pattern of a short date with month and day, e.g. "MMM d". */
    public static String getDatePattern(Locale locale) {
        return DateFormat.getBestDateTimePattern(locale, "MMMd");
    }

    /** 00:00 of the time's day. */
    public static long normalizeTime(long time) {
        return DoubleUtils.startOfDay(time);
    }

    /** The value rounded to {@code digits} decimals, without trailing zeros. */
    public static String formatDecimal(double value, int digits) {
        return new BigDecimal(value).setScale(digits, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Days in the month ({@code month} 0 to 11) of the year. */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The workouts done from {@code startTime} to {@code endTime}, by day ({@link CalendarDay#dateKey}). */
    public static Map<String, List<Workout>> getWorkoutsByDate(long startTime, long endTime) {
        WorkoutDaoUtils.INSTANCE.getDaoSession();
        Map<String, List<Workout>> byDate = new HashMap<>();
        for (Workout workout : WorkoutRepository.queryWorkoutsBetween(startTime, endTime)) {
            String key = CalendarDay.keyOf(workout.getEndTime());
            List<Workout> day = byDate.get(key);
            if (day == null) {
                day = new ArrayList<>();
                byDate.put(key, day);
            }
            day.add(workout);
        }
        return byDate;
    }
}
