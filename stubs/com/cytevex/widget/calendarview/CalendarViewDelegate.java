// Stand-in for the haibin CalendarView (not served; the app uses it renamed as com.cytevex.widget.calendarview): only the members this app calls.
package com.cytevex.widget.calendarview;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import calendarmodel.CalendarDay;

/** The settings and marked days a {@link CalendarView} shares with its month and week pages. */
public class CalendarViewDelegate {

    /** Marked days by their key ({@link CalendarDay#toString()}). */
    public Map<String, CalendarDay> schemeDatesMap = new HashMap<>();

    /**
     * From the locale here; haibin reads week_start_with, default Sunday.
     */
    public final int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();

    String monthViewClass;
    String weekViewClass;
}
