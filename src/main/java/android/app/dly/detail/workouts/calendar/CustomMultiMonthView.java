/*
 * Draws individual day cells of a month grid in multi-select mode. j() prepares the paints and
 * dayRadius, n() draws a day's background circle and number, and l() draws the selected look,
 * joining neighbouring selected days with bars. The three paints declared here sit beside the
 * inherited paints b, c, r, s, t and p, which j() configures and both draw methods choose between.
 * dayRadius is only set in j(), so the draw methods work with 0 until it has run.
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

import androidx.appcompat.widget.calendarview.m_2;

import calvavan.legsworkout.buttandleg.R;

import compat.ColorResolver;

import res.FontLoader;

import dates.CalendarDay;
import dates.CalendarDayUtils;

import app.util2.DoubleUtils;

import java.util.Calendar;

public class CustomMultiMonthView extends m_2 {

    public final Paint connectPaint = new Paint();
    public final Paint bgPaint = new Paint();
    public final Paint todayPaint = new Paint();

    /**
     * Used for every circle and for the height of the connecting bars.
     */
    public int dayRadius;

    public CustomMultiMonthView(Context context) {
        super(context);
    }

    /**
     * Empty override, so calling m() on this view does nothing.
     */
    @Override
    public final void m() {

    }

    @Override
    public final void j() {
        // this.x and this.y are ints, so the division truncates before the float multiply.
        // Example: y 140 and x 120 give min 120, then 120 / 6 = 20, then 20 × 2.3 = 46.
        dayRadius = (int) (Math.min(y, x) / 6 * 2.3f);
        p.setStyle(Paint.Style.FILL);

        connectPaint.setStyle(Paint.Style.FILL);
        connectPaint.setColor(ColorResolver.getColor(getContext(), R.color.calendar_day_connect_color));

        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setAntiAlias(true);

        bgPaint.setColor(ColorResolver.getColor(getContext(), R.color.calendar_day_bg_color));

        // One typeface is shared by text paints b, c, t and r; s gets none here.
        Typeface f = FontLoader.load(R.font.lato_regular, getContext());

        b.setColor(ColorResolver.getColor(getContext(), R.color.calendar_day_text_color));
        b.setFakeBoldText(true);
        b.setTypeface(f);

        c.setColor(ColorResolver.getColor(getContext(), R.color.calendar_day_text_color));
        c.setFakeBoldText(true);
        c.setTypeface(f);

        t.setFakeBoldText(true);
        t.setTypeface(f);

        r.setFakeBoldText(true);
        r.setTypeface(f);
    }

    @Override
    public final void n(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Paint tp = null;

        // baselineY and selectedCircleY use the incoming y before it is overwritten. The circle
        // centre then uses y plus half of this.x, and cx uses half of this.y.
        float baselineY = this.z + y;
        int selectedCircleY = y;
        y = y + this.x / 2;
        int cx = x + this.y / 2;

        // b(calendar) and d() run before any drawing; isInRange only affects which text paint is
        // chosen.
        boolean isInRange = this.b(calendar);
        this.d();

        // A background circle is drawn only for days without a scheme. Today uses the gradient
        // todayPaint and any other day uses the flat bgPaint.
        if (calendar.today) {
            if (!hasScheme) {
                // The gradient is rebuilt on every draw and runs horizontally from x to dayRadius
                // past the centre, clamped beyond both ends.
                todayPaint.setShader(new LinearGradient(x, selectedCircleY, dayRadius + cx, selectedCircleY,
                        ColorResolver.getColor(getContext(), R.color.calendar_today_bg_start_color),
                        ColorResolver.getColor(getContext(), R.color.calendar_today_bg_end_color), Shader.TileMode.CLAMP));
                canvas.drawCircle(cx, y, dayRadius, todayPaint);
            }
        } else {
            if (!hasScheme) {
                canvas.drawCircle(cx, y, dayRadius, bgPaint);
            }
        }


        // A selected day uses s. With a scheme, today or an in-range current-month day uses r,
        // otherwise c. Without a scheme, today uses t, an in-range current-month day b, otherwise
        // c. Because && binds tighter than ||, today wins regardless of range.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.day), cx, baselineY, s);
        } else {
            if (hasScheme) {
                tp = calendar.today || calendar.currentMonth && isInRange ?
                        r : c;
                canvas.drawText(String.valueOf(calendar.day), cx, baselineY, tp);
            } else {
                tp = calendar.today ? t : calendar.currentMonth && isInRange ? b : c;
                canvas.drawText(String.valueOf(calendar.day), cx, baselineY, tp);
            }
        }
    }

    /**
     * 绘制多选时效果
     */
    @Override
    public final void l(Canvas canvas, CalendarDay calendar, int x, int y) {
        int cx = x + this.y / 2;
        int cy = y + this.x / 2;

        // isTimeSelect holds the previous day's time. preDaySelected needs that day to be on or
        // after both the week start and the month start, and its toString() key must be in a.h0,
        // so the left bar never crosses a week or month edge.
        long isTimeSelect = DoubleUtils.getPreviousDay(calendar.getTimeInMillis());
        long minSelectedTime = DoubleUtils.getWeekStart(calendar.getTimeInMillis());

        boolean preDaySelected = isTimeSelect >= minSelectedTime
                && DoubleUtils.getPreviousDay(calendar.getTimeInMillis()) >= DoubleUtils.getMonthStart(calendar.getTimeInMillis())
                && a.h0.containsKey(CalendarDayUtils.getPreviousDay(calendar).toString());

        long d1Day = DoubleUtils.getNextDay(calendar.getTimeInMillis());
        long d2Day = DoubleUtils.getWeekEnd(calendar.getTimeInMillis());
        boolean notPreDayIsNextDay = false;
        // The month-end test runs only when the next day is not past the week end; otherwise
        // notPreDayIsNextDay stays false.
        if (d1Day <= d2Day) {
            // last millisecond of the month this day belongs to
            Calendar monthEnd = Calendar.getInstance();
            monthEnd.setTimeInMillis(calendar.getTimeInMillis());
            monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
            monthEnd.set(Calendar.HOUR_OF_DAY, 23);
            monthEnd.set(Calendar.MINUTE, 59);
            monthEnd.set(Calendar.SECOND, 59);
            monthEnd.set(Calendar.MILLISECOND, 999);
            // The next day must fall within this month and its toString() key must be in a.h0.
            notPreDayIsNextDay = DoubleUtils.getNextDay(calendar.getTimeInMillis()) <= monthEnd.getTimeInMillis()
                    && a.h0.containsKey(CalendarDayUtils.getNextDay(calendar).toString());
        }

        // Both neighbours selected fills the full cell width. Only the previous one fills from x
        // to the centre, and only the next one from the centre to x + this.y. When c() is true,
        // the two half-bars take the opposite cell edge. Bars are drawn before the circle, so the
        // circle sits on top.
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
        // White sets an opaque alpha; the new shader supplies the fill colours.
        p.setColor(Color.WHITE);
        p.setShader(new LinearGradient(x, (float) y, cx + dayRadius, (float) y,
                ColorResolver.getColor(getContext(), R.color.calendar_scheme_day_bg_start_color),
                ColorResolver.getColor(getContext(), R.color.calendar_scheme_day_bg_end_color), Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, dayRadius, p);
    }
}
