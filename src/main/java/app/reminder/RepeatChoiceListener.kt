package app.reminder

import android.content.DialogInterface
import com.android.utils.reminder.ReminderItem

/** A week day ticked or unticked in the repeat dialog (Sunday first). */
class RepeatChoiceListener(private val reminder: ReminderItem) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        reminder.repeat[which] = isChecked
    }
}
