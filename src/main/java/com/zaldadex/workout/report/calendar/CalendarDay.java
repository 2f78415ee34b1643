package com.zaldadex.workout.report.calendar;

import com.zaldadex.workout.data.model.Workout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A day of the report's month calendar and the workouts done on it. */
public class CalendarDay {

    public final long date;
    public final String dateKey;
    public final int dayOfMonth;
    public List<Workout> workouts = new ArrayList<>();

    public CalendarDay(long date) {
        this.date = date;
        this.dateKey = keyOf(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        this.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** The key of a time's day, e.g. "2026-12-11". */
    public static String keyOf(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(time));
    }
}
