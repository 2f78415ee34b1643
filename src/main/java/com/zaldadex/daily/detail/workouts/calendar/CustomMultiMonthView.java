/*
 * Draws each day cell of the month grid for the calendar widget. initPaints sets colours, the font
 * and a circle radius shared by the draw methods. drawSchemeBackground paints a gradient circle
 * for a day found in the delegate's scheme map. It also adds bars that link that day to scheme
 * days next to it, but only within the same week and month. drawDayItem draws circles for days
 * with no scheme, then the day number in a paint chosen by selection, scheme, today and month or
 * range state.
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

import com.cytevex.widget.calendarview.MultiMonthView;

import dateutil.DateUtils;

import java.util.Calendar;

public class CustomMultiMonthView extends MultiMonthView {
    /**
     * connectPaint fills the bars between linked scheme days. bgPaint fills the circle for
     * ordinary days. todayPaint gets a new gradient shader on each draw of today.
     */
    public Paint connectPaint = new Paint();
    public Paint bgPaint = new Paint();
    public Paint todayPaint = new Paint();
    public int radius;

    public CustomMultiMonthView(Context context) {
        super(context);
    }

    @Override
    public void initPaints() {
        // Integer division happens before the float multiply. Example: itemWidth 120 and
        // itemHeight 90 give min 90, then 90 / 6 = 15, then 15 * 2.3 = 34.5, cast to 34.
        this.radius = (int) ((float) (Math.min(this.itemWidth, this.itemHeight) / 6) * 2.3f);
        schemePaint.setStyle(Paint.Style.FILL);


        connectPaint.setStyle(Paint.Style.FILL);
        connectPaint.setColor(ContextCompat.getColor(getContext(), R.color.calendar_day_connect_color));



        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setAntiAlias(true);




        bgPaint.setColor(ContextCompat.getColor(getContext(), R.color.calendar_day_bg_color));


        // One font is applied to the four text paints. selectTextPaint is not styled here.
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.lato_regular);

        curMonthTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.calendar_day_text_color));
        curMonthTextPaint.setFakeBoldText(true);
        curMonthTextPaint.setTypeface(typeface);


        otherMonthTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.calendar_day_text_color));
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
                              int cx, int cy, boolean isSelected) {
        // cx and cy are the top-left corner of the cell, so the centre is half a cell further in.
        int centerX = cx + this.itemWidth / 2;
        int centerY = cy + this.itemHeight / 2;

        boolean hasPrev = false;
        boolean hasNext = false;

        // The previous day is looked up only when its timestamp is not before DateUtils.weekStart
        // or DateUtils.monthStart of this day. Otherwise hasPrev stays false and no left bar is
        // drawn.
        if (DateUtils.previousDay(day.getTimeInMillis()) >= DateUtils.weekStart(day.getTimeInMillis())) {
            if (DateUtils.previousDay(day.getTimeInMillis()) >= DateUtils.monthStart(day.getTimeInMillis())) {
                CalendarDay last = CalendarDayUtils.previousDay(day);
                // schemeDatesMap is keyed by CalendarDay.toString(). A neighbour counts as a
                // scheme day only if its string key is present.
                hasPrev = delegate.schemeDatesMap.containsKey(last.toString());
            }
        }

        if (DateUtils.nextDay(day.getTimeInMillis()) <= DateUtils.weekEnd(day.getTimeInMillis())) {
            long nextDay = DateUtils.nextDay(day.getTimeInMillis());
            // last moment of the day's month
            Calendar monthEnd = Calendar.getInstance();
            monthEnd.setTimeInMillis(day.getTimeInMillis());
            monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
            monthEnd.set(Calendar.HOUR_OF_DAY, 23);
            monthEnd.set(Calendar.MINUTE, 59);
            monthEnd.set(Calendar.SECOND, 59);
            monthEnd.set(Calendar.MILLISECOND, 999);
            // Example: for the 31st of a 31-day month, the next day falls after 23:59:59.999, so
            // hasNext stays false at the month's end.
            if (nextDay <= monthEnd.getTimeInMillis()) {
                CalendarDay next = CalendarDayUtils.nextDay(day);
                hasNext = delegate.schemeDatesMap.containsKey(next.toString());
            }
        }



        // Each bar is 2 * radius tall, centred vertically. A half-cell bar toward a neighbour
        // meets that neighbour's half bar, forming one continuous band.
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


        // With a shader set, the shader supplies the colours and the paint's opaque white alpha
        // keeps the fill fully opaque.
        schemePaint.setColor(Color.WHITE);
        // The gradient runs horizontally from the cell's left edge to the circle's right edge, and
        // CLAMP holds the end colours beyond it. The circle is drawn after the bars, so it covers
        // their middle.
        schemePaint.setShader(new LinearGradient(cx, cy, centerX + radius, cy,
                ContextCompat.getColor(getContext(), R.color.calendar_scheme_day_bg_start_color),
                ContextCompat.getColor(getContext(), R.color.calendar_scheme_day_bg_end_color),
                Shader.TileMode.CLAMP));
        canvas.drawCircle(centerX, centerY, radius, schemePaint);
    }

    @Override
    public void drawDayItem(Canvas canvas,
                               CalendarDay day,
                               int cx, int cy,
                               boolean hasScheme, boolean isSelected) {


        // textBaseLine is measured from the top of a cell, so adding cy moves it into this row.
        final float baselineY = this.textBaseLine + cy;
        int centerX = cx + this.itemWidth / 2;
        int centerY = cy + itemHeight / 2;

        // Range and intercept state only affect which text paint is used, not the background.
        final boolean isInRange = isInRange(day);
        final boolean isEnable = !onCalendarIntercept(day);

        // Scheme days already got their circle from drawSchemeBackground, so circles here are
        // drawn only for days with no scheme.
        if (day.today) {
            // 绘制当前天数背景
            if (!hasScheme) {
                todayPaint.setShader(new LinearGradient(cx, cy, centerX + radius, cy,
                        ContextCompat.getColor(getContext(), R.color.calendar_today_bg_start_color),
                        ContextCompat.getColor(getContext(), R.color.calendar_today_bg_end_color),
                        Shader.TileMode.CLAMP));

                canvas.drawCircle(centerX, centerY, radius, todayPaint);
            }
        } else {
            if (!hasScheme) {
                canvas.drawCircle(centerX, centerY, radius, bgPaint);
            }

        }



        // Selection takes priority over scheme. Today always uses the scheme or current-day paint.
        // Any other day falls back to otherMonthTextPaint if it is outside the current month, out
        // of range, or intercepted.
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
     * Returns false for every day. No custom scheme drawing is done here.
     */
    @Override
    public boolean drawCustomScheme(Canvas canvas, CalendarDay day, int x, int y, boolean hasScheme, boolean isSelected, boolean isSelectedPre) {
        return false;
    }
}
