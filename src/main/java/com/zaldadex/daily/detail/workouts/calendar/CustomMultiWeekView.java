/*
 * Draws each day cell of the single-row week strip for the calendar widget. It works like the
 * month view, but uses week_ colour resources and vertical positions measured from the top of the
 * view. initPaints sets colours, the font and a shared circle radius. drawSchemeBackground draws a
 * gradient circle for scheme days and bars to neighbouring scheme days in the same week.
 * drawDayItem draws circles for days with no scheme and picks the number's paint from selection,
 * scheme, today and range state.
 */
package com.zaldadex.daily.detail.workouts.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import calvavan.legsworkout.buttandleg.R;

import calendarmodel.CalendarDay;
import calendarmodel.CalendarDayUtils;

import com.cytevex.widget.calendarview.MultiWeekView;

import dateutil.DateUtils;

public class CustomMultiWeekView extends MultiWeekView {
    public Paint connectPaint = new Paint();
    public Paint bgPaint = new Paint();
    public Paint todayPaint = new Paint();
    /**
     * Set in initPaints and used by both draw methods for circle size and bar height.
     */
    public int radius;

    public CustomMultiWeekView(Context context) {
        super(context);
    }

    @Override
    public void initPaints() {
        // Same formula as the month view. Example: cells 100 wide and 80 tall give 80 / 6 = 13,
        // then 13 * 2.3 = 29.9, cast to 29.
        this.radius = (int) ((float) (Math.min(this.itemWidth, this.itemHeight) / 6) * 2.3f);
        schemePaint.setStyle(Paint.Style.FILL);



        connectPaint.setStyle(Paint.Style.FILL);
        // The week strip has its own colour resources, so it can be styled apart from the month
        // grid.
        connectPaint.setColor(ContextCompat.getColor(getContext(), R.color.week_calendar_day_connect_color));


        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setAntiAlias(true);

        //设置背景色
        bgPaint.setColor(ContextCompat.getColor(getContext(), R.color.week_calendar_day_bg_color));


        // The font is loaded once and shared by the four text paints. selectTextPaint is left as
        // configured elsewhere.
        curMonthTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.week_calendar_day_text_color));
        curMonthTextPaint.setFakeBoldText(true);
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.lato_regular);
        curMonthTextPaint.setTypeface(typeface);
        otherMonthTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.week_calendar_day_text_color));
        otherMonthTextPaint.setFakeBoldText(true);
        otherMonthTextPaint.setTypeface(typeface);
        curDayTextPaint.setFakeBoldText(true);
        curDayTextPaint.setTypeface(typeface);
        schemeTextPaint.setFakeBoldText(true);
        schemeTextPaint.setTypeface(typeface);

    }

    @Override
    public void drawSchemeBackground(Canvas canvas,
                              CalendarDay day,
                              int cx, boolean isSelected) {
        // There is only one row, so no y offset is passed in and the centre is half the item
        // height from the top.
        int centerX = cx + this.itemWidth / 2;
        int centerY = this.itemHeight / 2;

        boolean hasPrev = false;
        boolean hasNext = false;

        // Neighbours are tested only against the weekStart and weekEnd bounds, with no month
        // check. Scheme days on either side of a month change in the same week are therefore still
        // linked.
        if (DateUtils.previousDay(day.getTimeInMillis()) >= DateUtils.weekStart(day.getTimeInMillis())) {
            CalendarDay last = CalendarDayUtils.previousDay(day);
            hasPrev = delegate.schemeDatesMap.containsKey(last.toString());
        }

        if (DateUtils.nextDay(day.getTimeInMillis()) <= DateUtils.weekEnd(day.getTimeInMillis())) {
            CalendarDay next = CalendarDayUtils.nextDay(day);
            // A neighbour counts only if its CalendarDay.toString() key is in the delegate's
            // schemeDatesMap.
            hasNext = delegate.schemeDatesMap.containsKey(next.toString());
        }

        // Bars are 2 * radius tall around the centre. A half-cell bar toward each linked side
        // joins the neighbour's bar into one band.
        if (hasPrev) {
            if (hasNext) {
                //画左右背景
                canvas.drawRect(new RectF(cx, centerY - radius, cx + itemWidth, centerY + radius), connectPaint);
            } else {
                //画左侧背景
                canvas.drawRect(new RectF(cx, centerY - radius, centerX, centerY + radius), connectPaint);
            }
        } else {
            if (hasNext) {
                //画右侧背景
                canvas.drawRect(new RectF(centerX, centerY - radius, cx + itemWidth, centerY + radius), connectPaint);
            }
        }


        // The opaque white colour supplies the alpha, while the shader supplies the gradient
        // colours.
        schemePaint.setColor(Color.WHITE);
        // A horizontal gradient from the cell's left edge to the circle's right edge, at y 0
        // because the strip is a single row. The circle is drawn last, over the bars.
        schemePaint.setShader(new LinearGradient(cx, 0, centerX + radius, 0,
                ContextCompat.getColor(getContext(), R.color.week_calendar_scheme_day_bg_start_color),
                ContextCompat.getColor(getContext(), R.color.week_calendar_scheme_day_bg_end_color),
                Shader.TileMode.CLAMP));
        canvas.drawCircle(centerX, centerY, radius, schemePaint);

    }

    @Override
    public void drawDayItem(Canvas canvas,
                               CalendarDay day,
                               int cx,
                               boolean hasScheme, boolean isSelected) {


        // The baseline is used unshifted because every cell shares the same top.
        final float baselineY = this.textBaseLine;
        int centerX = cx + this.itemWidth / 2;
        int centerY = itemHeight / 2;

        final boolean isInRange = isInRange(day);
        final boolean isEnable = !onCalendarIntercept(day);

        // Days with a scheme already have a circle from drawSchemeBackground, so only days without
        // one get a circle here.
        if (day.today) {
            // 绘制当前天数背景
            if (!hasScheme) {
                todayPaint.setShader(new LinearGradient(cx, 0, centerX + radius, 0,
                        ContextCompat.getColor(getContext(), R.color.week_calendar_today_bg_start_color),
                        ContextCompat.getColor(getContext(), R.color.week_calendar_today_bg_end_color),
                        Shader.TileMode.CLAMP));

                canvas.drawCircle(centerX, centerY, radius, todayPaint);
            }
        } else {
            if (!hasScheme) {
                canvas.drawCircle(centerX, centerY, radius, bgPaint);
            }

        }



        // Selection wins. Otherwise today keeps its scheme or current-day paint, and other days
        // use otherMonthTextPaint if they are outside the current month, out of range, or
        // intercepted.
        if (isSelected) {
            canvas.drawText(String.valueOf(day.day), centerX,
                    baselineY, selectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(day.day), centerX, baselineY,
                    day.today ? schemeTextPaint : day.currentMonth && isInRange && isEnable ?
                            schemeTextPaint : otherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(day.day), centerX, baselineY,
                    day.today ? curDayTextPaint : day.currentMonth && isInRange && isEnable ?
                            curMonthTextPaint : otherMonthTextPaint);
        }

    }

    /**
     * Always returns false. No custom scheme drawing is added for week cells.
     */
    @Override
    public boolean drawCustomScheme(Canvas canvas, CalendarDay day, int x, boolean hasScheme, boolean isSelected, boolean isSelectedPre) {
        return false;
    }
}
