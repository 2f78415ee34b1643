package app.billing

import com.android.utils.reminder.ReminderItem

/** Orders reminders by time of day. */
class ReminderTimeComparator : Comparator<ReminderItem> {
    override fun compare(o1: ReminderItem, o2: ReminderItem): Int {
        return (o1.hour * 60 + o1.minute) - (o2.hour * 60 + o2.minute)
    }
}
