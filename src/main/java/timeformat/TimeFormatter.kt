package timeformat

import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

/** Names used on the week charts. */
object TimeFormatter {

    /** The short names of the seven week days, from the locale's first day of the week. */
    val weekdayNames: List<String>
        get() {
            val names = DateFormatSymbols(Locale.getDefault()).shortWeekdays
            val first = Calendar.getInstance().firstDayOfWeek
            return (0 until 7).map { names[(first - 1 + it) % 7 + 1] }
        }
}
