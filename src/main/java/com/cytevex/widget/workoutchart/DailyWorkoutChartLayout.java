package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.util.AttributeSet;

import com.zaldadex.workout.data.model.WorkoutsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The number of workouts of each day of this week as a bar chart, from the saved workout records.
 */
public class DailyWorkoutChartLayout extends DailyCaloriesChartLayout {

    public DailyWorkoutChartLayout(Context context) {
        super(context);
    }

    public DailyWorkoutChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows this week's workouts; {@code targetValue} is the daily target (0 for none). */
    public void updateData(float targetValue) {
        updateData(null, targetValue);
    }

    /** The number of workouts of each day. */
    @Override
    protected List<Float> loadWeekValues(List<WorkoutsInfo> days) {
        List<Float> values = new ArrayList<>();
        for (WorkoutsInfo day : days) {
            values.add((float) day.getCount());
        }
        return values;
    }
}
