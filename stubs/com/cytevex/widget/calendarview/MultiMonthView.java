// Stand-in for the haibin CalendarView (not served; the app uses it renamed as com.cytevex.widget.calendarview): only the members this app calls.
package com.cytevex.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import calendarmodel.CalendarDay;

/** A month page: six rows of seven days; the subclass draws each day and the marked days' background. */
public abstract class MultiMonthView extends BaseView {

    public MultiMonthView(Context context) {
        super(context);
    }

    @Override
    int rows() {
        return 6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemWidth == 0 || itemHeight == 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            CalendarDay day = items.get(i);
            int x = (i % 7) * itemWidth;
            int y = (i / 7) * itemHeight;
            boolean hasScheme = hasScheme(day);
            if (!drawCustomScheme(canvas, day, x, y, hasScheme, false, false) && hasScheme) {
                drawSchemeBackground(canvas, day, x, y, false);
            }
            drawDayItem(canvas, day, x, y, hasScheme, false);
        }
    }

    /** Draws the background of a marked day at (x, y). */
    protected abstract void drawSchemeBackground(Canvas canvas, CalendarDay day, int x, int y, boolean isSelected);

    /** Draws the day's number at (x, y). */
    protected abstract void drawDayItem(Canvas canvas, CalendarDay day, int x, int y, boolean hasScheme,
                                        boolean isSelected);

    /** Draws the day in a way of its own; false leaves it to the scheme background. */
    protected abstract boolean drawCustomScheme(Canvas canvas, CalendarDay day, int x, int y, boolean hasScheme,
                                                boolean isSelected, boolean isSelectedPre);
}
