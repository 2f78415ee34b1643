// Stand-in for the haibin CalendarView (not served; the app uses it renamed as com.cytevex.widget.calendarview): only the members this app calls.
package com.cytevex.widget.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import calendarmodel.CalendarDay;

/**
 * A page of day cells (a month or a week): the cell size, the text baseline, the paints the subclasses draw with,
 * and the shared {@link CalendarViewDelegate}.
 */
public abstract class BaseView extends View {

    public CalendarViewDelegate delegate;
    protected List<CalendarDay> items = new ArrayList<>();
    protected int itemWidth;
    protected int itemHeight;
    protected float textBaseLine;

    protected Paint curMonthTextPaint = textPaint(0xFF333333);
    protected Paint otherMonthTextPaint = textPaint(0xFFBBBBBB);
    protected Paint curDayTextPaint = textPaint(Color.WHITE);
    protected Paint schemeTextPaint = textPaint(Color.WHITE);
    protected Paint selectTextPaint = textPaint(Color.WHITE);
    protected Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseView(Context context) {
        super(context);
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getContext().getResources().getDisplayMetrics()));
        return paint;
    }

    /** Gives the page its delegate and days, then lets the subclass set its paints. */
    void setup(CalendarViewDelegate delegate, List<CalendarDay> items) {
        this.delegate = delegate;
        this.items = items;
        initPaints();
        invalidate();
    }

    /** Sets up the paints; called once the page has its delegate. */
    public void initPaints() {
    }

    /** Cells per row and rows of the page. */
    abstract int rows();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        itemWidth = w / 7;
        itemHeight = h / rows();
        Paint.FontMetrics metrics = curMonthTextPaint.getFontMetrics();
        textBaseLine = itemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        initPaints();
    }

    protected boolean hasScheme(CalendarDay day) {
        return delegate != null && delegate.schemeDatesMap != null
                && delegate.schemeDatesMap.containsKey(day.toString());
    }

    /** Whether the day is within the calendar's range (the stand-in has no range limits). */
    protected final boolean isInRange(CalendarDay day) {
        return true;
    }

    /** Whether a click on the day is intercepted (nothing is intercepted). */
    protected final boolean onCalendarIntercept(CalendarDay day) {
        return false;
    }
}
