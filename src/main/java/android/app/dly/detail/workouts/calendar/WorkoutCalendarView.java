/*
 * A calendar view that intercepts every touch event, so its children receive no further touches
 * once a gesture starts.
 */
package android.app.dly.detail.workouts.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.calendarview.i_2;

public class WorkoutCalendarView extends i_2 {
    public WorkoutCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        return true;
    }
}
