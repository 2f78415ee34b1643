// Stand-in for the haibin CalendarView's Calendar day (not served; the app uses it renamed as calendarmodel.CalendarDay): only the members this app calls.
package calendarmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One day of the calendar: year, month (1 to 12) and day of the month, whether it lies in the month shown and
 * whether it is today, and the marks ("schemes") put on it.
 */
public class CalendarDay implements Serializable {

    public int year;
    public int month;
    public int day;
    public boolean currentMonth;
    public boolean today;
    public List<Mark> marks = new ArrayList<>();

    /** A mark put on a day (a day with marks is drawn as a scheme day). */
    public static class Mark implements Serializable {
    }

    public CalendarDay() {
    }

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public List<Mark> getMarks() {
        return marks;
    }

    public void setMarks(List<Mark> marks) {
        this.marks = marks;
    }

    /** 00:00 of this day. */
    public long getTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /** The key of the day, e.g. "20261211": the calendar looks marked days up by it. */
    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
