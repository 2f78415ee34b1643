package app.reminder

import android.content.DialogInterface
import app.reminder3.ReminderScheduler
import app.reminder3.ReminderStore
import com.android.utils.reminder.ReminderItem

/**
 * Confirms deleting a reminder: it is saved as deleted, leaves the list, and the alarm is rescheduled.
 */
class DeleteConfirmListener(
    private val fragment: ReminderFragment,
    private val reminder: ReminderItem
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val context = fragment.requireContext()
        ReminderStore.delete(context, fragment.dataList as MutableList<ReminderItem>, reminder)
        fragment.reminderAdapter.notifyDataSetChanged()
        ReminderScheduler.rescheduleAll(context)
        dialog?.dismiss()
    }
}
