package dialog

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar

/**
 * Birthday picker of the profile: opens on the saved birthday ([date], ms; 0 = none saved, today is shown)
 * and hands the picked year, month (0-based) and day to [listener].
 */
class BirthdayPickerDialog(context: Context, date: Long) : DatePickerDialog(context) {

    var listener: ((year: Int, month: Int, day: Int) -> Unit)? = null

    init {
        if (date != 0L) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = date
            updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        }
        setOnDateSetListener { _, year, month, day -> listener?.invoke(year, month, day) }
    }
}
