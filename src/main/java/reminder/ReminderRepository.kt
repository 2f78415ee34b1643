package reminder

import android.content.Context
import com.android.utils.reminder.ReminderItem
import com.android.utils.reminder.ReminderSp

/**
 * Reads the stored workout reminders.
 */
object ReminderRepository {

    /** All reminders; with [filterDelete] the deleted ones are left out. */
    fun getReminders(context: Context, filterDelete: Boolean): MutableList<ReminderItem> {
        return ReminderSp.getAllReminderItems(context, filterDelete).toMutableList()
    }
}
