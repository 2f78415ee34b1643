package common.framework.core.ui.reminder.dialog

import android.content.DialogInterface
import app.reminder3.ReminderScheduler
import app.reminder3.ReminderStore
import com.android.utils.reminder.ReminderItem
import com.zaldadex.workout.framework.feature.reminder.ReminderFragment

/** Confirms deleting a reminder of the list: it is saved as deleted, leaves the list, and the alarm is set anew. */
class DeleteReminderListener(
    private val fragment: ReminderFragment,
    private val item: ReminderItem
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val context = fragment.requireContext()
        ReminderStore.delete(context, fragment.items, item)
        fragment.reminderAdapter.notifyDataSetChanged()
        ReminderScheduler.rescheduleAll(context)
    }
}
