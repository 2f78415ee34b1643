/*
 * Builds seven day labels once, in the locale's week order, but stores each view and its flag
 * under a Sunday-first index (0 to 6). That way dayViews, repeat and the reminder's array all
 * share the same index. Tapping a label flips that day, redraws it and passes a fresh copy to the
 * listener. setReminder loads the flags from a reminder. getReminder combines the last set
 * reminder's other fields with the current flags. Chosen days are drawn as filled accent circles
 * and the others as outlined circles.
 */
package com.zaldadex.workout.framework.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import calvavan.legsworkout.buttandleg.R
import com.android.utils.reminder.ReminderItem
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * A row of the seven week days; tapping a day turns the reminder's repeat on that day on or off.
 * Days are shown from the locale's first day of the week; the reminder's repeat array is Sunday first.
 */
class WeekDaySelectLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface ChangedListener {
        fun onReminderChanged(reminderItem: ReminderItem)
    }

    /**
     * A default item until setReminder is called, so copies made earlier carry its fields.
     */
    private var reminder = ReminderItem()
    private val repeat = BooleanArray(7)
    private var changedListener: ChangedListener? = null
    private val dayViews = arrayOfNulls<TextView>(7)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val names = DateFormatSymbols.getInstance().shortWeekdays
        val firstDay = Calendar.getInstance().firstDayOfWeek
        // 36 dp in pixels: at a density of 2 each label is 72 px tall.
        val size = (36 * resources.displayMetrics.density).toInt()
        for (i in 0 until 7) {
            // Calendar.SUNDAY = 1 ... SATURDAY = 7; repeat index = day - 1
            val day = (firstDay - 1 + i) % 7
            // With Monday first (firstDay = 2): i = 0 gives day 1, which is Monday, and i = 6
            // gives (1 + 6) % 7 = 0, which is Sunday.
            val tv = TextView(context)
            tv.gravity = Gravity.CENTER
            // shortWeekdays is indexed by Calendar day constants, hence day + 1.
            tv.text = names[day + 1]
            tv.setOnClickListener {
                // Each listener keeps its own day index, so a tap flips only that label's entry.
                repeat[day] = !repeat[day]
                updateDay(day)
                changedListener?.onReminderChanged(getReminder())
            }
            val params = LayoutParams(0, size, 1f)
            addView(tv, params)
            // The view is stored by day index, not by screen position, so updateDay can find it
            // from a repeat index.
            dayViews[day] = tv
        }
    }

    fun setReminder(reminderItem: ReminderItem) {
        reminder = reminderItem
        for (i in 0 until 7) {
            // Entries the reminder lacks count as off, and entries beyond seven are ignored.
            repeat[i] = i < reminderItem.repeat.size && reminderItem.repeat[i]
            updateDay(i)
        }
    }

    /** A copy of the reminder with the chosen days. */
    fun getReminder(): ReminderItem {
        val item = ReminderItem()
        item.hour = reminder.hour
        item.minute = reminder.minute
        item.isSelected = reminder.isSelected
        item.isDeleted = reminder.isDeleted
        item.createTime = reminder.createTime
        // A copy, so later taps don't change an item already handed to the listener.
        item.repeat = repeat.copyOf()
        return item
    }

    fun setChangedListener(listener: ChangedListener?) {
        changedListener = listener
    }

    private fun updateDay(day: Int) {
        val tv = dayViews[day] ?: return
        val color = ContextCompat.getColor(context, R.color.colorAccent)
        val bg = GradientDrawable()
        bg.shape = GradientDrawable.OVAL
        if (repeat[day]) {
            bg.setColor(color)
            tv.setTextColor(Color.WHITE)
        } else {
            bg.setColor(Color.TRANSPARENT)
            // Unchosen days get a 1 dp accent outline on a clear fill.
            bg.setStroke((1 * resources.displayMetrics.density).toInt(), color)
            tv.setTextColor(color)
        }
        tv.background = bg
    }
}
