package com.zaldadex.daily.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zaldadex.workout.data.model.Workout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.List;

import app.workout2.WorkoutRepository;
import calvavan.legsworkout.buttandleg.R;
import database.DaoSession;
import lib.core.daily.view.calendar.model.WeekItemData;

/**
 * The week card of the daily page: the seven days of this week (today marked) and, under a day, the workout
 * done that day (thumbnail and label from the listener; the latest one when there are several), from the
 * saved workout records ({@link WorkoutRepository}).
 * A click on a trained day opens it; a click on the card or on its title goes to the history.
 */
public class WeekCalendarView extends LinearLayout {

    public interface WeekCardOperateListener {
        /** The thumbnail of a workout (plan id). */
        WeekItemData createWeekItem(long workoutId);

        /** The label under a day: the workout (plan id) and its day index. */
        String getDayLabel(long workoutId, int day);

        void onDayClick(long workoutId, int day);

        /** The title of the card ("history") was clicked. */
        void onWeekCardRefresh();

        boolean isWeekCardEnabled();

        /** The card was clicked. */
        void onWeekCardClick();
    }

    private static final int DAYS = 7;

    private WeekCardOperateListener listener;
    private final TextView titleView;
    private final LinearLayout daysLayout;

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setText(R.string.history);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWeekCardRefresh();
                }
            }
        });
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        daysLayout = new LinearLayout(context);
        daysLayout.setOrientation(HORIZONTAL);
        LayoutParams daysParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        daysParams.topMargin = dp(8);
        addView(daysLayout, daysParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWeekCardClick();
                }
            }
        });
    }

    public void setWeekCardOperateListener(WeekCardOperateListener listener) {
        this.listener = listener;
        refresh();
    }

    /** Builds the week again from the workout records. */
    public void refresh() {
        if (listener != null && !listener.isWeekCardEnabled()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        daysLayout.removeAllViews();
        long today = startOfDay(System.currentTimeMillis());
        long weekStart = startOfWeek(today);
        SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEEE", Locale.getDefault());
        Calendar weekEnd = Calendar.getInstance();
        weekEnd.setTimeInMillis(weekStart);
        weekEnd.add(Calendar.DAY_OF_YEAR, DAYS);
        List<Workout> weekWorkouts = loadWeekWorkouts(getContext(), weekStart, weekEnd.getTimeInMillis());
        for (int i = 0; i < DAYS; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(weekStart);
            calendar.add(Calendar.DAY_OF_YEAR, i);
            long dayStart = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            long dayEnd = calendar.getTimeInMillis();
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(dayStart);
            daysLayout.addView(createDayView(weekdayFormat.format(day.getTime()), day.get(Calendar.DAY_OF_MONTH),
                    dayStart == today, weekWorkouts, dayStart, dayEnd),
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private View createDayView(String weekday, int dayOfMonth, boolean isToday, List<Workout> weekWorkouts,
            long dayStart, long dayEnd) {
        Context context = getContext();
        LinearLayout dayView = new LinearLayout(context);
        dayView.setOrientation(VERTICAL);
        dayView.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView weekdayView = new TextView(context);
        weekdayView.setText(weekday);
        weekdayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        weekdayView.setTextColor(Color.GRAY);
        weekdayView.setGravity(Gravity.CENTER);
        dayView.addView(weekdayView);

        FrameLayout dateFrame = new FrameLayout(context);
        int size = dp(36);
        LayoutParams frameParams = new LayoutParams(size, size);
        frameParams.topMargin = dp(4);
        dayView.addView(dateFrame, frameParams);

        TextView dateView = new TextView(context);
        dateView.setText(String.valueOf(dayOfMonth));
        dateView.setGravity(Gravity.CENTER);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int accent = ContextCompat.getColor(context, R.color.colorAccent);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        if (isToday) {
            circle.setColor(accent);
            dateView.setTextColor(Color.WHITE);
        } else {
            circle.setColor(Color.TRANSPARENT);
            circle.setStroke(dp(1), Color.LTGRAY);
            dateView.setTextColor(Color.BLACK);
        }
        dateView.setBackground(circle);
        dateFrame.addView(dateView, new FrameLayout.LayoutParams(size, size));

        long[] trained = findTrainedDay(weekWorkouts, dayStart, dayEnd);
        if (trained != null && listener != null) {
            final long workoutId = trained[0];
            final int workoutDay = (int) trained[1];
            ImageView thumbView = new ImageView(context);
            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            WeekItemData item = listener.createWeekItem(workoutId);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    Glide.with(context).load(item.getImageUrl()).circleCrop().into(thumbView);
                } else if (item.getImageRes() != 0) {
                    Glide.with(context).load(item.getImageRes()).circleCrop().into(thumbView);
                }
            }
            dateFrame.addView(thumbView, new FrameLayout.LayoutParams(size, size));

            String label = listener.getDayLabel(workoutId, workoutDay);
            if (!TextUtils.isEmpty(label)) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                labelView.setTextColor(accent);
                labelView.setGravity(Gravity.CENTER);
                labelView.setMaxLines(2);
                dayView.addView(labelView);
            }
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDayClick(workoutId, workoutDay);
                    }
                }
            });
        }
        return dayView;
    }

    /** The latest workout record (plan id, day index) ended within [dayStart, dayEnd), or null. */
    private static long[] findTrainedDay(List<Workout> weekWorkouts, long dayStart, long dayEnd) {
        for (Workout workout : weekWorkouts) {
            long time = workout.getEndTime();
            if (time >= dayStart && time < dayEnd) {
                return new long[]{workout.getWorkoutId(), workout.getDay()};
            }
        }
        return null;
    }

    /** This week's workout records (latest first), from the app's workout database. */
    private static List<Workout> loadWeekWorkouts(Context context, long weekStart, long weekEnd) {
        try {
            if (WorkoutRepository.daoSession == null) {
                WorkoutRepository.daoSession = DaoSession.open(context);
            }
            return WorkoutRepository.queryWorkoutsBetween(weekStart, weekEnd - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static long startOfWeek(long dayStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayStart);
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + DAYS) % DAYS;
        calendar.add(Calendar.DAY_OF_YEAR, -offset);
        return calendar.getTimeInMillis();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
