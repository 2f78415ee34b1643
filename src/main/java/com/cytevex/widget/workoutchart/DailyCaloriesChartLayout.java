/*
 * Keeps exactly seven daily values and a target, and paints them itself as a bar chart. updateData
 * fills the list and then invalidates: it reads from the workout database through loadWeekInfos
 * and loadWeekValues when autoFillData is on, otherwise it uses the caller's list. onDraw reads
 * values, targetValue and todayIndex on every frame. The constructor seeds seven zeros, so drawing
 * before any data arrives never indexes past the end of the list.
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.zaldadex.workout.data.model.WorkoutsInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.util2.DoubleUtils;
import app.workout2.WorkoutRepository;
import calvavan.legsworkout.buttandleg.R;
import database.DaoSession;

/**
 * Bar chart of the seven days of this week (first day of the week first, today highlighted): the calories
 * burned each day in the saved workout records ({@link WorkoutRepository}), or, with {@link #autoFillData} off,
 * the values given to {@link #updateData(List, float)}; today's value and the daily average above it, and the
 * target as a dashed line when it is above 0.
 */
public class DailyCaloriesChartLayout extends FrameLayout {

    private static final int DAYS = 7;

    private final List<Float> values = new ArrayList<>();
    private float targetValue;

    /** Whether the chart reads its values from the workout records instead of the values given. */
    public boolean autoFillData = true;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    public DailyCaloriesChartLayout(Context context) {
        this(context, null);
    }

    public DailyCaloriesChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the chart would never be painted.
        setWillNotDraw(false);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
        linePaint.setColor(Color.GRAY);
        // Dashes and gaps are 4dp each for the target line.
        linePaint.setPathEffect(new DashPathEffect(new float[]{dp(4), dp(4)}, 0));
        for (int i = 0; i < DAYS; i++) {
            values.add(0f);
        }
    }

    /** The values of the seven days of this week (when not filled from the records), and the target (0 for none). */
    public void updateData(List<Float> values, float targetValue) {
        if (autoFillData) {
            // The caller's list is ignored here; only targetValue is still taken from the call.
            values = loadWeekValues(loadWeekInfos(getContext()));
        }
        this.values.clear();
        for (int i = 0; i < DAYS; i++) {
            // Pads or trims to seven entries: a list of three gives those three followed by four
            // zeros, and a null list or null entries become 0.
            this.values.add(values != null && i < values.size() && values.get(i) != null ? values.get(i) : 0f);
        }
        this.targetValue = targetValue;
        invalidate();
    }

    public List<Float> getValues() {
        return values;
    }

    public float getTargetValue() {
        return targetValue;
    }

    /** The calories of each day. */
    protected List<Float> loadWeekValues(List<WorkoutsInfo> days) {
        List<Float> values = new ArrayList<>();
        for (WorkoutsInfo day : days) {
            values.add((float) day.getCalories());
        }
        return values;
    }

    /** The records of each day of this week, from the app's workout database. */
    public static List<WorkoutsInfo> loadWeekInfos(Context context) {
        try {
            // The session is a shared static field, opened here only when nothing has set it yet.
            if (WorkoutRepository.daoSession == null) {
                WorkoutRepository.daoSession = DaoSession.open(context);
            }
            return WorkoutRepository.loadDailyWorkoutsInfo(DoubleUtils.startOfWeek(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields an empty list, which updateData turns into seven zero days.
            return new ArrayList<>();
        }
    }

    /** Index of today in the week (0 = first day of the week). */
    public static int todayIndex() {
        Calendar calendar = Calendar.getInstance();
        // Adding DAYS keeps the result non-negative: with Monday first, Sunday gives (1 - 2 + 7) %
        // 7 = 6; with Sunday first, Wednesday gives (4 - 1 + 7) % 7 = 3.
        return (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + DAYS) % DAYS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height mode other than exact, such as wrap_content, gets 180dp.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) dp(180);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int accent = ContextCompat.getColor(getContext(), R.color.colorAccent);
        int today = todayIndex();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();

        float sum = 0f;
        // Starting from the target keeps the dashed line inside the chart when the target exceeds
        // every day's value.
        float max = targetValue;
        for (float value : values) {
            sum += value;
            max = Math.max(max, value);
        }
        // Always divides by seven, so days without workouts lower the average.
        float average = sum / DAYS;

        textPaint.setTextSize(sp(12));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float headerBaseline = top + sp(12);
        canvas.drawText(formatValue(values.get(today)), left, headerBaseline, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(formatValue(average), left + width, headerBaseline, textPaint);

        float labelHeight = sp(12) + dp(6);
        float chartTop = headerBaseline + dp(12);
        float chartBottom = bottom - labelHeight;
        // Clamped to at least one pixel, so a very short view does not produce a zero or negative
        // scale.
        float chartHeight = Math.max(chartBottom - chartTop, 1f);
        float slot = width / DAYS;
        float barWidth = slot * 0.4f;

        Calendar calendar = Calendar.getInstance();
        // Steps back to the first day of the week, so the loop labels each slot with its own
        // weekday.
        calendar.add(Calendar.DAY_OF_YEAR, -today);
        // EEEEE is the narrow weekday form, usually a single letter.
        SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEEE", Locale.getDefault());
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < DAYS; i++) {
            float centerX = left + slot * i + slot / 2f;
            float value = values.get(i);
            // Bars scale to max: with max 400 and a chart 100px tall, a day of 200 calories gives
            // a 50px bar.
            float barHeight = max > 0 ? chartHeight * value / max : 0f;
            barPaint.setColor(i == today ? accent : Color.LTGRAY);
            // A zero day still shows a 2dp stub.
            bar.set(centerX - barWidth / 2f, chartBottom - Math.max(barHeight, dp(2)), centerX + barWidth / 2f, chartBottom);
            canvas.drawRoundRect(bar, barWidth / 4f, barWidth / 4f, barPaint);
            textPaint.setColor(i == today ? accent : Color.GRAY);
            canvas.drawText(weekdayFormat.format(calendar.getTime()), centerX, bottom - dp(2), textPaint);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        if (targetValue > 0 && max > 0) {
            // Since max is at least targetValue, the line is never higher than the tallest
            // possible bar.
            float y = chartBottom - chartHeight * targetValue / max;
            canvas.drawLine(left, y, left + width, y, linePaint);
        }
    }

    /** 0, "<1" under one, else the whole number. */
    private static String formatValue(float value) {
        // Exact zero shows 0; other values under one, negatives included, show <1; the rest round
        // half up, so 2.5 gives 3.
        if (value == 0f) {
            return "0";
        }
        if (value < 1f) {
            return "<1";
        }
        return String.valueOf(Math.round(value));
    }

    /**
     * Converts dp to density-scaled pixels; sp below also follows the user's font scale.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
