/*
 * Draws day cells of a single-row week strip in multi-select mode, using the same logic as the
 * month view with week_calendar colours. i() prepares the paints and dayRadius, n() draws a day's
 * circle and number, and l() draws the selected look with bars joining selected neighbours. With
 * no row offset, circles are centred at half of this.x and text sits on baseline this.z. dayRadius
 * is only set in i(), so the draw methods use 0 until it has run.
 */
package android.app.dly.detail.workouts.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import androidx.appcompat.widget.calendarview.n_2;

import calvavan.legsworkout.buttandleg.R;

import compat.ColorResolver;

import res.FontLoader;

import dates.CalendarDay;
import dates.CalendarDayUtils;

import app.util2.DoubleUtils;

public class CustomMultiWeekView extends n_2 {

    public final Paint connectPaint = new Paint();
    public final Paint bgPaint = new Paint();
    public final Paint todayPaint = new Paint();
    /**
     * Circle radius and bar half-height. Example: a min of 120 gives 120 / 6 = 20 in integer
     * division, then 20 × 2.3 = 46.
     */
    public int dayRadius;

    public CustomMultiWeekView(Context context) {
        super(context);
    }

    /**
     * Empty override, so calling m() on this view does nothing.
     */
    @Override
    public final void m() {
    }

    @Override
    public final void i() {
        this.dayRadius = (int) (Math.min(this.y, this.x) / 6 * 2.3f);

        p.setStyle(Paint.Style.FILL);


        connectPaint.setStyle(Paint.Style.FILL);
        connectPaint.setColor(ColorResolver.getColor(getContext(), R.color.week_calendar_day_connect_color));

        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setAntiAlias(true);

        bgPaint.setColor(ColorResolver.getColor(getContext(), R.color.week_calendar_day_bg_color));


        b.setColor(ColorResolver.getColor(getContext(), R.color.week_calendar_day_text_color));
        b.setFakeBoldText(true);
        // The typeface loaded here is shared by b, c, t and r.
        Typeface f = FontLoader.load(R.font.lato_regular, getContext());
        b.setTypeface(f);

        c.setColor(ColorResolver.getColor(getContext(), R.color.week_calendar_day_text_color));
        c.setFakeBoldText(true);
        c.setTypeface(f);

        t.setFakeBoldText(true);
        t.setTypeface(f);

        r.setFakeBoldText(true);
        r.setTypeface(f);
    }

    @Override
    public final void n(Canvas canvas, CalendarDay calendar, int x, boolean hasScheme, boolean isSelected) {
        Paint tp;
        // n() receives only x, so the baseline and circle centre are fixed within the strip and
        // not offset per row.
        float baselineY = this.z;
        int cx = x + this.y / 2;

        boolean isInRange = this.b(calendar);
        this.d();

        // Circles appear only for days without a scheme: todayPaint for today, bgPaint otherwise.
        if (calendar.today) {
            if (!hasScheme) {
                todayPaint.setShader(new LinearGradient(x, 0, dayRadius + cx, 0,
                        ColorResolver.getColor(getContext(), R.color.week_calendar_today_bg_start_color),
                        ColorResolver.getColor(getContext(), R.color.week_calendar_today_bg_end_color), Shader.TileMode.CLAMP));
                canvas.drawCircle(cx, this.x / 2, dayRadius, todayPaint);
            }
        } else {
            if (!hasScheme) {
                canvas.drawCircle(cx, this.x / 2, dayRadius, bgPaint);
            }
        }
        // Paint choice matches the month view: s when selected, r or c with a scheme, and t, b or
        // c without.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.day), cx, baselineY, s);
        } else {
            if (hasScheme) {
                tp = calendar.today || calendar.currentMonth && isInRange ? r : c;
                canvas.drawText(String.valueOf(calendar.day), cx, baselineY, tp);
            } else {
                tp = calendar.today ? t : calendar.currentMonth && isInRange ? b : c;
                canvas.drawText(String.valueOf(calendar.day), cx, baselineY, tp);
            }
        }
    }

    @Override
    public final void l(Canvas canvas, CalendarDay calendar, int x) {

        int cx = x + this.y / 2;
        int cy = this.x / 2;

        // A neighbour counts only when it is inside this day's week and its key is in a.h0. There
        // is no month test, so bars can join days across a month change within one week.
        boolean preDaySelected = DoubleUtils.getPreviousDay(calendar.getTimeInMillis()) >= DoubleUtils.getWeekStart(calendar.getTimeInMillis())
                && a.h0.containsKey(CalendarDayUtils.getPreviousDay(calendar).toString());
        boolean notPreDayIsNextDay = DoubleUtils.getNextDay(calendar.getTimeInMillis()) <= DoubleUtils.getWeekEnd(calendar.getTimeInMillis())
                && a.h0.containsKey(CalendarDayUtils.getNextDay(calendar).toString());

        // Full-width bar when both neighbours are selected, half-bars for one. c() swaps which
        // cell edge each half-bar reaches.
        if (preDaySelected) {
            if (notPreDayIsNextDay) {
                canvas.drawRect(new RectF(x, cy - dayRadius, x + this.y, cy + dayRadius), connectPaint);
            } else {
                canvas.drawRect(c() ? new RectF(x + this.y, cy - dayRadius, cx, cy + dayRadius) :
                        new RectF(x, cy - dayRadius, cx, cy + dayRadius), connectPaint);
            }
        } else {
            if (notPreDayIsNextDay) {
                canvas.drawRect(c() ? new RectF(cx, cy - dayRadius, x, cy + dayRadius) :
                        new RectF(cx, cy - dayRadius, x + this.y, cy + dayRadius), connectPaint);
            }
        }
        // White gives an opaque alpha; the shader, rebuilt each call, supplies the colours.
        p.setColor(Color.WHITE);
        p.setShader(new LinearGradient(x, 0, cx + dayRadius, 0,
                ColorResolver.getColor(getContext(), R.color.week_calendar_scheme_day_bg_start_color),
                ColorResolver.getColor(getContext(), R.color.week_calendar_scheme_day_bg_end_color), Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, dayRadius, p);


    }
}
