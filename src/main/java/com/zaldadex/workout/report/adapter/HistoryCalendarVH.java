/*
 * Draws a month calendar grid inside a history list row, lets the user page between months, and
 * attaches each day's workout list to its cell. bindWeekLabels fills the weekday header, sets
 * currentTime to now and wires the month label and the previous and next images; each of these
 * changes currentTime and calls loadWorkouts. loadWorkouts queries the workouts in a window around
 * currentTime into workoutsByDate, then posts drawCalendarDays, which rebuilds the grid with each
 * day's workouts. drawCalendarDays reads workoutsByDate, so it must run after loadWorkouts, while
 * drawCalendar draws the same grid without workouts for the first paint.
 */
package com.zaldadex.workout.report.adapter;

import com.zaldadex.workout.common.utils.ReportUtils;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.workout.data.model.Workout;
import com.zaldadex.workout.report.R;
import com.zaldadex.workout.report.calendar.CalendarDay;
import com.zaldadex.workout.report.calendar.CalendarDayView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HistoryCalendarVH extends RecyclerView.ViewHolder {

    /**
     * Header pattern of a four-digit year, a slash and a two-digit month; the fixed English locale
     * keeps the output the same whatever the device language.
     */
    public final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy/MM", Locale.ENGLISH);

    public LinearLayout calendarView;
    public TextView topMonthText;
    public TextView firstDayText;
    public TextView secondDayText;
    public TextView thirdDayText;
    public TextView fourthDayText;
    public TextView fifthDayText;
    public TextView sixthDayText;
    public TextView seventhDayText;

    public ImageView prevImage;
    public ImageView nextImage;

    /**
     * Bound to the thread that builds the holder, which for RecyclerView is the main thread, so
     * every posted draw runs there in posting order.
     */
    public Handler handler = new Handler();

    /**
     * Any moment inside the month on screen; the previous and next handlers move it to the first
     * day of the new month, keeping the time of day.
     */
    public long currentTime;
    /**
     * Workouts keyed by the same day key that CalendarDay exposes as dateKey; null until
     * loadWorkouts first runs.
     */
    public Map<String, List<Workout>> workoutsByDate;

    public HistoryCalendarVH(View itemView) {
        super(itemView);

        calendarView = itemView.findViewById(R.id.calendar_view);
        topMonthText = itemView.findViewById(R.id.calendar_top_month);
        firstDayText = itemView.findViewById(R.id.first_of_week);
        secondDayText = itemView.findViewById(R.id.second_of_week);
        thirdDayText = itemView.findViewById(R.id.third_of_week);
        fourthDayText = itemView.findViewById(R.id.fourth_of_week);
        fifthDayText = itemView.findViewById(R.id.fifth_of_week);
        sixthDayText = itemView.findViewById(R.id.sixth_of_week);
        seventhDayText = itemView.findViewById(R.id.seventh_of_week);

        prevImage = itemView.findViewById(R.id.calendar_prev_img);
        nextImage = itemView.findViewById(R.id.calendar_next_img);
    }

    /**
     * Runs on every bind, so each bind resets the calendar to the current month and registers the
     * listeners again. The week_abbr array must hold at least seven entries, read in header order
     * from index 0 to 6.
     */
    public void bindWeekLabels(Context context) {
        String[] weekLabels = context.getResources().getStringArray(R.array.week_abbr);
        firstDayText.setText(weekLabels[0]);
        secondDayText.setText(weekLabels[1]);
        thirdDayText.setText(weekLabels[2]);
        fourthDayText.setText(weekLabels[3]);
        fifthDayText.setText(weekLabels[4]);
        sixthDayText.setText(weekLabels[5]);
        seventhDayText.setText(weekLabels[6]);

        currentTime = System.currentTimeMillis();

        // The workout query runs 300 ms later, while the grid below is drawn right away without
        // workouts; the delayed load then posts a second draw that fills them in.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadWorkouts(context);
            }
        }, 300);


        handler.post(new Runnable() {
            @Override
            public void run() {
                drawCalendar(context, currentTime);
            }
        });

        topMonthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the month label returns to today; loadWorkouts posts the redraw itself.
                currentTime = System.currentTimeMillis();
                loadWorkouts(context);
            }
        });

        prevImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back to the first of the previous month: from any day in May this lands on
                // April 1 at the same time of day.
                Calendar calendar = Calendar
                        .getInstance();
                calendar.setTimeInMillis(currentTime);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.MONTH, -1);
                long firstDayOfMonth = calendar.getTimeInMillis();
                if (firstDayOfMonth == currentTime) {
                    firstDayOfMonth = currentTime + 24 * 60 * 60 * 1000;
                }
                HistoryCalendarVH.this.currentTime = firstDayOfMonth;
                loadWorkouts(context);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        drawCalendarDays(context, currentTime);
                    }
                });
            }
        });
        nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting day 1 before adding a month means the result is always the first of the
                // next month, whatever the lengths of either month; any day in May becomes June 1.
                Calendar calendar = Calendar
                        .getInstance();
                calendar.setTimeInMillis(currentTime);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.MONTH, 1);
                currentTime = calendar.getTimeInMillis();
                loadWorkouts(context);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        drawCalendarDays(context, currentTime);
                    }
                });
            }
        });
    }

    /**
     * Fills workoutsByDate for a window from the first day two months before the shown month to
     * the first day two months after it; with May shown, that is March 1 to July 1. The query runs
     * on the calling thread, and the redraw is posted after it.
     */
    public void loadWorkouts(Context context) {
        long currentTime = this.currentTime;
        Calendar calendar = Calendar
                .getInstance();
        calendar.setTimeInMillis(currentTime);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        calendar.add(Calendar.MONTH, -2);
        long past2MonthSecond = calendar.getTimeInMillis();
        // Adds four because the calendar already sits two months back.
        calendar.add(Calendar.MONTH, 4);
        long next2MonthSecond = calendar.getTimeInMillis();
        workoutsByDate = ReportUtils.getWorkoutsByDate(past2MonthSecond, next2MonthSecond);
        handler.post(new Runnable() {
            @Override
            public void run() {
                drawCalendarDays(context, HistoryCalendarVH.this.currentTime);
            }
        });
    }

    /**
     * Draws the grid for the month of timeStamp without looking up workouts, so it can run before
     * workoutsByDate is set.
     */
    public final void drawCalendar(Context context, long timeStamp) {

        Calendar calendar = Calendar
                .getInstance();
        calendar.setTimeInMillis(timeStamp);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        topMonthText.setText(monthFormat.format(ReportUtils.normalizeTime(calendar.getTime().getTime())));


        long timeInMillis = calendar.getTimeInMillis();
        int firstWeekDay = 0;

        // DAY_OF_WEEK counts Sunday as 1, so this gives 0 for Sunday up to 6 for Saturday: the
        // number of leading cells taken from the previous month in a grid that starts on Sunday.
        int monthFirstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        int monthMaxDayOfMonth = ReportUtils.getDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));

        int currentColumn = 0;
        int blankPadding;
        if (monthFirstDayOfWeek < 0) {
            blankPadding = 7;
        } else {
            blankPadding = monthFirstDayOfWeek - firstWeekDay;
        }
        // Worked example: a 31-day month that starts on a Wednesday has 3 leading cells and 34
        // cells in all, and 34 / 7 = 4 rounds up to 5 rows.
        int totalDays = blankPadding + monthMaxDayOfMonth;
        int rowSize;
        if (totalDays % 7 == 0) {
            rowSize = totalDays / 7;
        } else {
            rowSize = totalDays / 7 + 1;
        }

        int currentMonth = calendar.get(Calendar.MONTH);

        // Old rows are removed first, so repeated draws replace the grid instead of adding to it.
        calendarView.removeAllViews();

        // Cells are square and as wide as the first weekday label, so that label must already be
        // laid out; a view that has not been measured reports a width of 0.
        int itemWidth = firstDayText.getWidth();
        for (int row = 0; row < rowSize; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = 0; column < 7; column++) {
                currentColumn = row * 7 + column;
                long date;
                // Leading cells step back one day each from the month start, and the rest step
                // forward, in fixed 24-hour steps; in the Wednesday example, column 0 is three
                // days before the 1st and column 3 is the 1st.
                if (currentColumn < blankPadding) {
                    date = timeInMillis - (blankPadding - currentColumn) * (24 * 60 * 60 * 1000L);
                } else {
                    date = timeInMillis + (currentColumn - blankPadding) * (24 * 60 * 60 * 1000L);
                }

                CalendarDay dayModel = new CalendarDay(date);
                int dayOrder = date < timeStamp ? -1 : date == timeStamp ? 0 : 1;

                CalendarDayView dayItemView = new CalendarDayView(context, itemWidth,
                        itemWidth, currentMonth);
                dayItemView.setData(dayModel);
                rowLayout.addView(dayItemView);
            }
            calendarView.addView(rowLayout);
        }
    }

    /**
     * Same grid as drawCalendar plus each day's workouts; workoutsByDate must already be set,
     * because it is read for every cell.
     */
    public final void drawCalendarDays(Context context, long timeStamp) {
        Calendar calendar = Calendar
                .getInstance();
        calendar.setTimeInMillis(timeStamp);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        // Unlike drawCalendar, this formats the header straight from the month's first day.
        topMonthText.setText(monthFormat.format(calendar.getTime()));

        long timeInMillis = calendar.getTimeInMillis();
        int firstWeekDay = 0;

        int monthFirstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        int monthMaxDayOfMonth = ReportUtils.getDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));

        int currentColumn = 0;
        int blankPadding;
        if (monthFirstDayOfWeek < 0) {
            blankPadding = 7;
        } else {
            blankPadding = monthFirstDayOfWeek - firstWeekDay;
        }
        int totalDays = blankPadding + monthMaxDayOfMonth;
        int rowSize;
        if (totalDays % 7 == 0) {
            rowSize = totalDays / 7;
        } else {
            rowSize = totalDays / 7 + 1;
        }

        int currentMonth = calendar.get(Calendar.MONTH);

        calendarView.removeAllViews();

        int itemWidth = firstDayText.getWidth();
        for (int row = 0; row < rowSize; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = 0; column < 7; column++) {
                currentColumn = row * 7 + column;
                long date;
                if (currentColumn < blankPadding) {
                    date = timeInMillis - (blankPadding - currentColumn) * (24 * 60 * 60 * 1000L);
                } else {
                    date = timeInMillis + (currentColumn - blankPadding) * (24 * 60 * 60 * 1000L);
                }

                CalendarDay dayModel = new CalendarDay(date);
                int dayOrder = date < timeStamp ? -1 : date == timeStamp ? 0 : 1;
                // Days with no entry keep whatever workout list CalendarDay starts with.
                if (workoutsByDate.containsKey(dayModel.dateKey)) {
                    dayModel.workouts = workoutsByDate.get(dayModel.dateKey);
                }
                CalendarDayView dayItemView = new CalendarDayView(context, itemWidth,
                        itemWidth, currentMonth);
                dayItemView.setData(dayModel);
                rowLayout.addView(dayItemView);
            }
            calendarView.addView(rowLayout);
        }
    }
}
