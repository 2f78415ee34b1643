/*
 * Lists the user's reminders, sorted with ReminderComparator, and lets them add, toggle, retime,
 * change the repeat days of, or delete each one. Toggle, time and repeat-day changes each follow
 * the same sequence: edit the ReminderItem inside items, save the whole list through
 * ReminderStorage, notify the adapter, then call ReminderAlarm.refresh. Adding chains two dialogs:
 * the time picker sets hour and minute, then the repeat dialog, whose OK is the only place a new
 * item joins the list. Deletion is handed to DeleteReminderListener after a confirmation dialog.
 */
package com.zaldadex.workout.framework.feature.reminder

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.zaldadex.workout.base.BaseMainFragment
import androidx.recyclerview.widget.LinearLayoutManager
import calvavan.legsworkout.buttandleg.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cytevex.widget.CustomAlertDialog
import common.framework.core.ui.prefs.ReminderPrefs
import com.zaldadex.workout.framework.feature.reminder.DismissListener as CancelDeleteListener
import common.framework.core.ui.reminder.dialog.DeleteReminderListener
import app.billing.ReminderTimeComparator as ReminderComparator
import app.reminder3.ReminderScheduler as ReminderAlarm
import com.android.utils.reminder.ReminderItem
import app.reminder3.ReminderStore as ReminderStorage
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_reminder.*

class ReminderFragment : BaseMainFragment(),
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    // Time of the last accepted time-picker callback; it starts at 0, so the first callback always
    // passes, and e.g. after one accepted at 5000 ms a repeat at 5600 ms is dropped while one at
    // 6100 ms is taken.
    private var lastTimePickedMillis = 0L

    // Loaded and sorted on first access; the fragment edits this list in place and saves it whole
    // after each change.
    val items: MutableList<ReminderItem> by lazy {
        val list = ReminderStorage.load(mActivity)
        list.sortWith(ReminderComparator())
        list
    }

    val reminderAdapter: ReminderAdapter by lazy {
        ReminderAdapter(items)
    }

    override fun setToolbar() {
        super.setToolbar()
        enableBack()
        setToolbarTitle("提醒")
    }

    override fun initView() {
        super.initView()
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = reminderAdapter
        reminderAdapter.onItemClickListener = this
        reminderAdapter.setOnItemChildClickListener(this)

        reminderAdapter.setEmptyView(R.layout.reminder_empty_view, recyclerView.parent as ViewGroup)

        // The draft is enabled and set to all seven days; cancelling either dialog drops it,
        // because only the repeat dialog's OK adds it to items.
        btn_add.setOnClickListener {
            val newReminder = ReminderItem()
            // a new reminder repeats on every day of the week
            newReminder.repeatDays[0] = true
            newReminder.repeatDays[1] = true
            newReminder.repeatDays[2] = true
            newReminder.repeatDays[3] = true
            newReminder.repeatDays[4] = true
            newReminder.repeatDays[5] = true
            newReminder.repeatDays[6] = true
            newReminder.enabled = true
            showTimePicker(true, newReminder)
        }

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // A null view gives a null id, which matches no branch.
        val viewId: Int? = view?.id
        if (viewId == R.id.isSelected) {
            items[position].enabled = !items[position].enabled
            ReminderStorage.save(context, items)
            reminderAdapter.refreshNotifyItemChanged(position)
            ReminderAlarm.refresh(context)
        } else if (viewId == R.id.select_time) {
            showTimePicker(false, items[position])
        } else if (viewId == R.id.repeat_layout) {
            showRepeatDialog(false, items[position])
        } else if (viewId == R.id.btn_delete) {
            // The item is taken now so the delete listener gets the reminder itself, not a
            // position.
            val item = items[position]
            val builder = CustomAlertDialog.Builder(context)
            builder.setTitle(R.string.td_tip)
            builder.setMessage(R.string.delete_tip_1)
            builder.setPositiveButton(R.string.action_ok, DeleteReminderListener(this, item))
            builder.setNegativeButton(R.string.action_cancel, CancelDeleteListener)
            builder.show()
        }
    }


    fun showRepeatDialog(isNew: Boolean, item: ReminderItem) {
        val builder = CustomAlertDialog.Builder(context)
        builder.setTitle(R.string.repeat)
        // Snapshot taken before RepeatChoiceListener starts writing ticks straight into
        // item.repeatDays, so cancel can undo them.
        val savedRepeatDays = item.repeatDays.copyOf()
        builder.setMultiChoiceItems(
            R.array.weeks_full,
            item.repeatDays,
            RepeatChoiceListener(item)
        )
        builder.setPositiveButton(
            R.string.action_ok,
            DialogInterface.OnClickListener { _, _ ->
                ReminderPrefs.setReminderSet(true)
                // Existing items are already in the list; only a new one is added and re-sorted
                // into place.
                if (isNew) {
                    items.add(item)
                    items.sortWith(ReminderComparator())
                }
                ReminderStorage.save(context, items)
                reminderAdapter.notifyDataSetChanged()
                ReminderAlarm.refresh(context)
            })
        // cancel() rather than dismiss(), so the cancel listener restores the days, the same path
        // as a back press.
        builder.setNegativeButton(R.string.action_cancel) { dialog, _ -> dialog.cancel() }
        // Copies element by element into the same array, e.g. unticking index 0 then cancelling
        // sets index 0 back to its saved value.
        builder.setOnCancelListener { System.arraycopy(savedRepeatDays, 0, item.repeatDays, 0, savedRepeatDays.size) }
        builder.show()
    }

    private fun showTimePicker(isNew: Boolean, item: ReminderItem) {
        // New reminders open at the current time, existing ones at their stored hour and minute
        // with seconds zeroed; the picker uses 24-hour mode.
        val calendar = Calendar.getInstance()
        if (!isNew) {
            try {
                calendar.timeInMillis = System.currentTimeMillis()
                calendar.set(Calendar.HOUR_OF_DAY, item.hour)
                calendar.set(Calendar.MINUTE, item.minute)
                calendar.set(Calendar.SECOND, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        val timePickerDialog = TimePickerDialog(
            this@ReminderFragment.mActivity, R.style.timePicker,
            { _, hourOfDay, minute ->
                // ignore repeated callbacks within one second
                if (System.currentTimeMillis() - lastTimePickedMillis < 1000) return@TimePickerDialog
                lastTimePickedMillis = System.currentTimeMillis()
                item.hour = hourOfDay
                item.minute = minute
                // A new item is not saved yet and goes on to the repeat dialog; a retimed one is
                // re-sorted, saved and rescheduled at once.
                if (isNew) {
                    showRepeatDialog(isNew, item)
                } else {
                    items.sortWith(ReminderComparator())
                    ReminderStorage.save(context, items)
                    reminderAdapter.notifyDataSetChanged()
                    ReminderAlarm.refresh(context)
                }
            },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            true
        )

        try {
            timePickerDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayout() = R.layout.fragment_reminder

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
