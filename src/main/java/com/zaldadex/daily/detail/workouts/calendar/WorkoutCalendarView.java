/*
 * Calendar view that intercepts every touch event, so touches go to this view's own onTouchEvent
 * and never reach its child views.
 */
package com.zaldadex.daily.detail.workouts.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cytevex.widget.calendarview.CalendarView;

public class WorkoutCalendarView extends CalendarView {

    public WorkoutCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //禁止外部touch事件
        return true;
    }
}
