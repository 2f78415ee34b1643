/*
 * Shows the stored reminders as a time-sorted list and handles edits made from each row. The rows
 * are loaded once from ReminderRepository and sorted in place with ReminderTimeComparator. That
 * same list object backs the ReminderAdapter, so changes to items here appear once the adapter
 * refreshes the row. Taps on a row's children toggle the reminder, open a time picker, open a
 * repeat-day chooser or ask to delete it. The toggle path saves the whole list through
 * ReminderStore and then asks ReminderScheduler to reschedule everything.
 */
package app.reminder

import android.app.TimePickerDialog
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.ReminderTimeComparator
import app.reminder3.ReminderScheduler
import app.reminder3.ReminderStore
import base.BaseFragment
import base.NavigationClickListener
import calvavan.legsworkout.buttandleg.R
import com.android.utils.reminder.ReminderItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.workout.framework.feature.reminder.ReminderAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import reminder.ReminderRepository
import dialog.AppAlertDialogBuilder as DialogBuilder
import ui.bodyrecord.ActionClickListener2
import java.util.Calendar

class ReminderFragment : BaseFragment(), BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    override fun getLayout(): Int = R.layout.fragment_reminder


    /**
     * Built on first access and fixed for the fragment's life; sortWith needs the repository to
     * hand back a mutable list, which is sorted in place.
     */
    val dataList: List<ReminderItem> by lazy {
        val reminders = ReminderRepository.getReminders(requireActivity(),false);
        reminders.sortWith(ReminderTimeComparator())
        return@lazy reminders
    }


    /**
     * Shares dataList itself, so positions reported by the adapter index straight into dataList.
     */
    val reminderAdapter by lazy {
        ReminderAdapter(dataList)
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var addButton: FloatingActionButton

    override fun initView() {
        recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)!!
        addButton = rootView.findViewById<FloatingActionButton>(R.id.btn_add)!!

        requireActivity()
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.adapter = reminderAdapter
        reminderAdapter.setOnItemClickListener(this)
        reminderAdapter.setOnItemChildClickListener(this)
        // The empty-state layout is inflated against the RecyclerView's parent and is shown while
        // the list has no rows.
        reminderAdapter.setEmptyView(R.layout.reminder_empty_view, recyclerView.parent as ViewGroup)
        addButton.setOnClickListener(ActionClickListener2(this, 2))

    }

    override fun initToolbar() {
        super.initToolbar()
        // SRC_IN keeps the arrow's shape but paints it in the toolbar text colour; auto-mirroring
        // flips it in right-to-left layouts.
        val toolbarHomeIcon =
            ContextCompat.getDrawable(mActivity, R.drawable.ic_toolbar_back)?.apply {
                setColorFilter(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.default_toolbar_text_color
                    ), PorterDuff.Mode.SRC_IN
                )
            }
        toolbarHomeIcon?.apply {
            isAutoMirrored = true
        }
        getToolbar()?.navigationIcon = toolbarHomeIcon
        getToolbar()?.setNavigationOnClickListener(NavigationClickListener(this))
        getToolbar()?.title = "提醒"
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    /**
     * Dispatches on the id of the tapped child view; the row's item is looked up by position in
     * dataList.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val id = view?.id;
        if (id == R.id.isSelected) {//修改reminder 是否选中
            // Flip, persist, redraw the row, then reschedule, so the saved list already holds the
            // new state when rescheduling runs.
            dataList[position].isSelected = !dataList[position].isSelected;
            ReminderStore.saveReminders(requireContext(), dataList)
            reminderAdapter.refreshNotifyItemChanged(position)
            ReminderScheduler.rescheduleAll(requireContext())
        } else if (id == R.id.select_time) {//修改reminder 时间
            showTimePicker(false, dataList[position])
        } else if (id == R.id.repeat_layout) {//修改reminder repeat
            editRepeat(false, dataList[position])
        } else if (id == R.id.btn_delete) {//删除此reminder
            // The tapped item is captured here and handed to DeleteConfirmListener; choosing
            // cancel goes to DeleteCancelListener.
            val currentItem = dataList[position]
            DialogBuilder(requireContext()).apply {
                setTitle(R.string.ad_discard_title);
                setMessage(R.string.confirm_dont_display_reminder_message)
                setPositiveButton(R.string.ok, DeleteConfirmListener(this@ReminderFragment, currentItem));
                setNegativeButton(R.string.cancel, DeleteCancelListener())
                show()
            }
        }
    }

    /**
     * Opens a 24-hour TimePickerDialog. An existing reminder at 7:30 opens at 07:30, while a new
     * one opens at the current clock time. TimePickedListener receives the reminder, this fragment
     * and isNew to handle the pick.
     */
    fun showTimePicker(isNew: Boolean, reminder: ReminderItem) {
        val calendar = Calendar.getInstance()
        if (!isNew) {
            try {
                // Today's date is kept and only the hour and minute are replaced, with seconds
                // cleared; just the hour and minute are read back for the dialog.
                calendar.timeInMillis = System.currentTimeMillis();
                calendar.set(Calendar.HOUR_OF_DAY, reminder.hour);
                calendar.set(Calendar.MINUTE, reminder.minute);
                calendar.set(Calendar.SECOND, 0);
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val timePickerDialog = TimePickerDialog(
            requireActivity(), R.style.timePicker, TimePickedListener(reminder, this, isNew),
            calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], true
        )

        // A failure to show the dialog is printed and otherwise ignored.
        try {
            timePickerDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun editRepeat(isNew: Boolean, currentItem: ReminderItem) {
        // This is the reminder's own array rather than a copy, and it is the checked state handed
        // to the dialog and to RepeatChoiceListener.
        val mCheckedRepeatDays = currentItem.repeat
        // The snapshot taken before the dialog opens is the only way to roll the days back.
        val savedRepeatDays = mCheckedRepeatDays.copyOf()
        DialogBuilder(requireContext()).apply {
            setTitle(R.string.every_day);
            // 以多选列表展示重复设置
            setMultiChoiceItems(context.resources.getTextArray(R.array.reminder_repeat_options), mCheckedRepeatDays, RepeatChoiceListener(currentItem))
            setPositiveButton(R.string.ok, PositiveRepeatListener(currentItem, this@ReminderFragment, isNew));
            setNegativeButton(R.string.cancel, CancelListener());
            // On cancel, the snapshot is copied back element by element into the same array, so a
            // day that was checked before opening is checked again even if the user unticked it.
            setOnCancelListener { System.arraycopy(savedRepeatDays, 0, currentItem.repeat, 0, savedRepeatDays.size) }
            show()
        }
    }


    var timestamp =0L;


}
