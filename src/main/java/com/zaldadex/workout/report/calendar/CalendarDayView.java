/*
 * Draws one calendar cell straight onto the canvas, with the day number centred. When the
 * CalendarDay has workouts, an orange circle sits behind the number and the number is white.
 * Otherwise the number is dark inside the displayed month and light grey outside it. The cell size
 * and month are fixed in the constructor. setData swaps the day and redraws, and nothing is drawn
 * before it is first called.
 */
package com.zaldadex.workout.report.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * A day cell of the report's month calendar: the day's number, a filled circle behind it when workouts were done
 * that day, in grey when the day is outside the month shown.
 */
public class CalendarDayView extends View {

    private final int month;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CalendarDay day;

    public CalendarDayView(Context context, int width, int height, int month) {
        super(context);
        this.month = month;
        setLayoutParams(new LinearLayout.LayoutParams(width, height));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        markPaint.setColor(0xFFFF7000);
    }

    public void setData(CalendarDay day) {
        this.day = day;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (day == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day.date);
        // month is compared with Calendar's 0-based MONTH, so the constructor needs that
        // numbering, e.g. 0 for January.
        boolean inMonth = calendar.get(Calendar.MONTH) == month;
        boolean marked = day.workouts != null && !day.workouts.isEmpty();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (marked) {
            // The radius is 80% of the shorter half-side. A 100×120 cell gives min(50, 60) × 0.8 =
            // 40.
            canvas.drawCircle(cx, cy, Math.min(cx, cy) * 0.8f, markPaint);
        }
        textPaint.setColor(marked ? Color.WHITE : inMonth ? 0xFF333333 : 0xFFBBBBBB);
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically on cy.
        canvas.drawText(String.valueOf(day.dayOfMonth), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f,
                textPaint);
    }
}
