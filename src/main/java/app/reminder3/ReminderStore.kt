package app.reminder3

import android.content.Context
import com.android.utils.reminder.ReminderItem
import com.android.utils.reminder.ReminderSp
import reminder.ReminderRepository

/**
 * Saves workout reminders (SharedPreferences "reminder_sp", through [ReminderSp]).
 * With changedByUser the save time is recorded under "reminders_update_time" (used to merge with the backup).
 */
object ReminderStore {

    /** Adds a new reminder. */
    fun addReminder(context: Context, item: ReminderItem, changedByUser: Boolean) {
        item.createTime = System.currentTimeMillis()
        saveReminders(context, listOf(item), changedByUser)
    }

    /** Saves one reminder: replaces the stored one with the same creation time, else adds it. */
    fun save(context: Context, item: ReminderItem, changedByUser: Boolean) {
        if (item.createTime == 0L) {
            item.createTime = System.currentTimeMillis()
        }
        saveReminders(context, listOf(item), changedByUser)
    }

    /** The stored reminders that are not deleted (framework.feature.reminder's list). */
    fun load(context: Context): MutableList<ReminderItem> {
        return ReminderRepository.getReminders(context, false)
    }

    /** Saves the list of framework.feature.reminder (from a fragment whose context may be gone). */
    fun save(context: Context?, items: List<ReminderItem>) {
        if (context != null) {
            saveReminders(context, items)
        }
    }

    fun saveReminders(context: Context, items: List<ReminderItem>) {
        saveReminders(context, items, true)
    }

    /** Deletes a reminder of a shown list: it is saved as deleted, so that it does not come back, and leaves the list. */
    fun delete(context: Context, items: MutableList<ReminderItem>, item: ReminderItem) {
        item.isDeleted = true
        saveReminders(context, items)
        items.remove(item)
    }

    private fun saveReminders(context: Context, items: List<ReminderItem>, changedByUser: Boolean) {
        ReminderSp.saveReminders(context, items)
        if (changedByUser) {
            ReminderSp.getPrefs(context).edit().putLong("reminders_update_time", System.currentTimeMillis()).apply()
        }
    }

    /** Time the last reminder notification was shown (0 = none yet). */
    fun setLastShowTime(context: Context, time: Long) {
        ReminderSp.getPrefs(context).edit().putLong("last_show_time", time).apply()
    }
}
