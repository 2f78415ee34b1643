package app.reminder

import android.app.TimePickerDialog
import android.widget.TimePicker
import app.billing.ReminderTimeComparator
import app.reminder3.ReminderScheduler
import app.reminder3.ReminderStore
import com.android.utils.reminder.ReminderItem

/**
 * Time picked for a reminder: a new one goes on to the repeat days; an edited one is saved and rescheduled.
 */
class TimePickedListener(
    private val reminder: ReminderItem,
    private val fragment: ReminderFragment,
    private val isNew: Boolean
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // ignore repeated callbacks within one second
        if (System.currentTimeMillis() - fragment.timestamp < 1000) {
            return
        }
        fragment.timestamp = System.currentTimeMillis()
        reminder.hour = hourOfDay
        reminder.minute = minute
        if (isNew) {
            fragment.editRepeat(true, reminder)
        } else {
            val context = fragment.requireContext()
            (fragment.dataList as MutableList<ReminderItem>).sortWith(ReminderTimeComparator())
            ReminderStore.saveReminders(context, fragment.dataList)
            fragment.reminderAdapter.notifyDataSetChanged()
            ReminderScheduler.rescheduleAll(context)
        }
    }
}
