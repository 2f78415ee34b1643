package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.util.AttributeSet;

import androidx.room.data.model.DayProgress;

import com.zaldadex.daily.view.WeekCalendarView;
import com.zaldadex.workout.data.model.WorkoutProgress;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


/**
 * The workouts of each day of this week as a bar chart: the plan days of the app's plans whose saved
 * progress ({@link WeekCalendarView#loadProgress}) was last saved that day.
 */
public class DailyWorkoutChartLayout extends DailyCaloriesChartLayout {

    private static final int DAYS = 7;

    public DailyWorkoutChartLayout(Context context) {
        super(context);
    }

    public DailyWorkoutChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads this week's workouts from the saved progress; {@code targetValue} is the daily target (0 for none). */
    public void updateData(float targetValue) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, -todayIndex());
        long[] dayStarts = new long[DAYS + 1];
        for (int i = 0; i <= DAYS; i++) {
            dayStarts[i] = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        float[] counts = new float[DAYS];
        for (WorkoutProgress progress : WeekCalendarView.loadProgress(getContext()).values()) {
            if (progress == null || progress.getDayProgress() == null) {
                continue;
            }
            for (DayProgress dayProgress : progress.getDayProgress().values()) {
                long time = dayProgress.getSaveTime();
                if (dayProgress.getProgress() <= 0) {
                    continue;
                }
                for (int i = 0; i < DAYS; i++) {
                    if (time >= dayStarts[i] && time < dayStarts[i + 1]) {
                        counts[i]++;
                        break;
                    }
                }
            }
        }
        List<Float> values = new ArrayList<>();
        for (float count : counts) {
            values.add(count);
        }
        updateData(values, targetValue);
    }
}
