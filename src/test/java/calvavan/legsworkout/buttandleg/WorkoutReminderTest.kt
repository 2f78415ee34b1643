package calvavan.legsworkout.buttandleg

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.picker.NumberPickerView
import androidx.recyclerview.widget.RecyclerView
import app.reminder3.ReminderScheduler
import app.reminder3.ReminderStore
import com.android.utils.reminder.ReminderItem
import com.android.utils.reminder.ReminderSp
import com.zaldadex.workout.framework.feature.me.ReminderSetActivity
import com.zaldadex.workout.framework.feature.reminder.ReminderFragment
import com.zaldadex.workout.framework.widget.WeekDaySelectLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Workout reminders set on the reminder screen, their alarm, the alarm's notification, and deleting one in the reminder list. */
@RunWith(RobolectricTestRunner::class)
class WorkoutReminderTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the alarm manager's shadow as it is then.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Before
    fun setUp() {
        // ReminderSp keeps its json in a static cache. Clearing it makes each read go back to the
        // store instead of an earlier test's reminders.
        ReminderSp.cachedJson = null
        // POST_NOTIFICATIONS is a runtime permission. Without it the notification asserted below
        // is not posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Opens the reminder screen, lets [edit] work on it, then leaves it (pause saves). */
    private fun onReminderScreen(edit: (ReminderSetActivity) -> Unit) {
        val controller = Robolectric.buildActivity(ReminderSetActivity::class.java).setup()
        edit(controller.get())
        // Destroyed after pause, then idled so work posted on the way out runs before the checks.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The reminder list on a screen of its own, laid out: the list and its first row. */
    private fun reminderList(): Pair<ReminderFragment, View> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = ReminderFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // measure(0, 0) passes UNSPECIFIED specs. The 1000 x 2000 layout gives row 0 a view
        // holder.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        return list to rows.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** Next 07:30 on Mon/Wed/Fri after now. */
    private fun expectedNext(): Long {
        val c = Calendar.getInstance()
        val now = System.currentTimeMillis()
        c.set(Calendar.HOUR_OF_DAY, 7); c.set(Calendar.MINUTE, 30); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0)
        // Starts today at 07:30:00.000 and moves a day at a time until it is after now and on
        // Mon/Wed/Fri. Exactly now moves on too. Now being Monday 08:00 gives Wednesday 07:30.
        while (c.timeInMillis <= now || c.get(Calendar.DAY_OF_WEEK) !in setOf(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY)) {
            c.add(Calendar.DAY_OF_YEAR, 1)
        }
        return c.timeInMillis
    }

    @Test
    fun reminderMonWedFriAt0730_isStoredAndAlarmed_thenTurnedOffCancelsIt_andAlarmShowsNotification() {
        onReminderScreen { screen ->
            screen.findViewById<CompoundButton>(R.id.reminderSwitch)!!.performClick()
            screen.findViewById<NumberPickerView>(R.id.hourPicker)!!.value = 7
            screen.findViewById<NumberPickerView>(R.id.minutePicker)!!.value = 30
            // With amPicker at 0, 7:30 is expected as 07:30 in the morning by expectedNext().
            screen.findViewById<NumberPickerView>(R.id.amPicker)!!.value = 0
            val days = screen.findViewById<WeekDaySelectLayout>(R.id.weekDaySelectLayout)!!
            val first = Calendar.getInstance().firstDayOfWeek
            // a new reminder repeats on every day: the other days are tapped off
            for (day in listOf(Calendar.SUNDAY, Calendar.TUESDAY, Calendar.THURSDAY, Calendar.SATURDAY)) {
                // The day row starts at the locale's first day of the week, so child index = (day
                // - first + 7) % 7. With first = MONDAY (2), SUNDAY (1) is child 6; with first =
                // SUNDAY, TUESDAY (3) is child 2.
                days.getChildAt((day - first + 7) % 7).performClick()
            }
        }

        val stored = ReminderSp.getAllReminderItems(app, true).single()
        assertTrue(stored.isSelected)
        assertEquals(7, stored.hour)
        assertEquals(30, stored.minute)
        // The repeat array is indexed from Sunday: Mon, Wed and Fri are true.
        assertEquals(listOf(false, true, false, true, false, true, false), stored.repeat.toList())
        val alarm = alarms.nextScheduledAlarm
        assertNotNull(alarm)
        assertEquals(expectedNext(), alarm!!.triggerAtTime)

        // the alarm goes off: the receiver named in the manifest shows the notification and sets the next alarm
        val action = app.packageName + ".action_workout_reminder"
        // Given the package, so the broadcast reaches the app's own receiver.
        app.sendBroadcast(Intent(action).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        val nm = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals(1, nm.allNotifications.size)
        assertNotNull(alarms.nextScheduledAlarm)

        // back on the screen, the reminder is turned off: its alarm is cancelled
        ReminderSp.cachedJson = null
        onReminderScreen { screen ->
            assertTrue(screen.findViewById<CompoundButton>(R.id.reminderSwitch)!!.isChecked)
            screen.findViewById<CompoundButton>(R.id.reminderSwitch)!!.performClick()
        }
        assertTrue(ReminderSp.getAllReminderItems(app, true).none { it.isSelected })
        assertNull(alarms.nextScheduledAlarm)
    }

    @Test
    fun repeatDaysTickedThenCancelled_areNotSavedWithTheNextChange() {
        val item = ReminderItem(7, 30).apply { isSelected = true; repeat = booleanArrayOf(false, true, false, true, false, true, false); createTime = 1L }
        ReminderStore.saveReminders(app, listOf(item))
        val row = reminderList().second
        row.findViewById<View>(R.id.repeat_layout)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 0 is Sunday, as in the repeat array. Cancel must drop this tick.
        dialog.listView.performItemClick(null, 0, 0) // Sunday ticked
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Toggling the switch saves the whole list, so a tick still held would be saved with it.
        row.findViewById<View>(R.id.isSelected)!!.performClick() // turned off: the list is saved
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(false, true, false, true, false, true, false), ReminderSp.getAllReminderItems(app, true).single().repeat.toList())
    }

    @Test
    fun deletingReminderInTheList_cancelsItsAlarm() {
        val item = ReminderItem(7, 30).apply { isSelected = true; repeat = booleanArrayOf(false, true, false, true, false, true, false) }
        ReminderStore.saveReminders(app, listOf(item))
        // The alarm is set from the store before the list is opened.
        ReminderScheduler.rescheduleAll(app)
        assertEquals(expectedNext(), alarms.nextScheduledAlarm!!.triggerAtTime)

        val (list, row) = reminderList()
        row.findViewById<View>(R.id.btn_delete)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ReminderSp.getAllReminderItems(app, true).isEmpty())
        // The list's own items are emptied as well as the store.
        assertTrue(list.items.isEmpty())
        assertNull(alarms.nextScheduledAlarm)
    }
}
