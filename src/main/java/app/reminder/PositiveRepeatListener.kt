package app.reminder

import android.content.DialogInterface
import app.billing.ReminderTimeComparator
import app.reminder3.ReminderScheduler
import app.reminder3.ReminderStore
import com.android.utils.reminder.ReminderItem

/**
 * OK on the repeat days: a new reminder joins the list; the list is saved and the alarm rescheduled.
 */
class PositiveRepeatListener(
    private val reminder: ReminderItem,
    private val fragment: ReminderFragment,
    private val isNew: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val context = fragment.requireContext()
        val list = fragment.dataList as MutableList<ReminderItem>
        if (isNew) {
            reminder.createTime = System.currentTimeMillis()
            list.add(reminder)
            list.sortWith(ReminderTimeComparator())
        }
        ReminderStore.saveReminders(context, list)
        fragment.reminderAdapter.notifyDataSetChanged()
        ReminderScheduler.rescheduleAll(context)
    }
}
