// Stand-in for the haibin CalendarView's CalendarUtil (not served; renamed calendarmodel.CalendarDayUtils here): only the members this app calls.
package calendarmodel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Day arithmetic on {@link CalendarDay}. */
public final class CalendarDayUtils {

    private CalendarDayUtils() {
    }

    public static CalendarDay previousDay(CalendarDay day) {
        return addDays(day, -1);
    }

    public static CalendarDay nextDay(CalendarDay day) {
        return addDays(day, 1);
    }

    private static CalendarDay addDays(CalendarDay day, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day.getTimeInMillis());
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return of(calendar);
    }

    static CalendarDay of(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The days shown for a month: whole weeks from the week of the 1st to the week of the last day
     * (starting on {@code firstDayOfWeek}), always six rows.
     */
    public static List<CalendarDay> monthDays(int year, int month, int firstDayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        List<CalendarDay> days = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            CalendarDay day = mark(of(calendar));
            day.currentMonth = day.year == year && day.month == month;
            days.add(day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The seven days of the week that starts at {@code weekStart} (00:00 of its first day). */
    public static List<CalendarDay> weekDays(long weekStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(weekStart);
        List<CalendarDay> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            CalendarDay day = mark(of(calendar));
            day.currentMonth = true;
            days.add(day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static CalendarDay mark(CalendarDay day) {
        Calendar now = Calendar.getInstance();
        day.today = day.year == now.get(Calendar.YEAR) && day.month == now.get(Calendar.MONTH) + 1
                && day.day == now.get(Calendar.DAY_OF_MONTH);
        return day;
    }
}
