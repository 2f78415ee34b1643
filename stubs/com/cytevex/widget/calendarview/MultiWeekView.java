// Stand-in for the haibin CalendarView (not served; the app uses it renamed as com.cytevex.widget.calendarview): only the members this app calls.
package com.cytevex.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import calendarmodel.CalendarDay;

/** A week page: one row of seven days; the subclass draws each day and the marked days' background. */
public abstract class MultiWeekView extends BaseView {

    public MultiWeekView(Context context) {
        super(context);
    }

    @Override
    int rows() {
        return 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemWidth == 0 || itemHeight == 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            CalendarDay day = items.get(i);
            int x = i * itemWidth;
            boolean hasScheme = hasScheme(day);
            if (!drawCustomScheme(canvas, day, x, hasScheme, false, false) && hasScheme) {
                drawSchemeBackground(canvas, day, x, false);
            }
            drawDayItem(canvas, day, x, hasScheme, false);
        }
    }

    /** Draws the background of a marked day at x. */
    protected abstract void drawSchemeBackground(Canvas canvas, CalendarDay day, int x, boolean isSelected);

    /** Draws the day's number at x. */
    protected abstract void drawDayItem(Canvas canvas, CalendarDay day, int x, boolean hasScheme, boolean isSelected);

    /** Draws the day in a way of its own; false leaves it to the scheme background. */
    protected abstract boolean drawCustomScheme(Canvas canvas, CalendarDay day, int x, boolean hasScheme,
                                                boolean isSelected, boolean isSelectedPre);
}
