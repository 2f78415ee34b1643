package reminder

import android.content.Context
import com.android.utils.reminder.ReminderItem
import com.android.utils.reminder.ReminderSp

/**
 * Reads the stored workout reminders.
 */
object ReminderRepository {

    /** The reminders that are not deleted; with [includeDeleted] the deleted ones too. */
    fun getReminders(context: Context, includeDeleted: Boolean): MutableList<ReminderItem> {
        return ReminderSp.getAllReminderItems(context, !includeDeleted).toMutableList()
    }
}
