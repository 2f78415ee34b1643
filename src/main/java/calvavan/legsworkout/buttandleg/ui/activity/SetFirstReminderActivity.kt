package calvavan.legsworkout.buttandleg.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.text.format.DateFormat
import android.widget.Button
import android.widget.TimePicker
import android.view.View
import app.reminder3.ReminderScheduler
import app.reminder3.ReminderStore
import base.BaseActivity
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.framework.data.WorkoutSp

/**
 * Sets the workout reminder from the result screen: the user picks a time, the reminder is stored
 * (on, every day) and scheduled, and the notification permission is asked for where Android needs
 * it. Returns [RESULT_REMINDER_SET] when a reminder was set.
 */
class SetFirstReminderActivity : BaseActivity() {

    private lateinit var timePicker: TimePicker

    // the user never set a reminder before
    private var firstSet = false

    override fun getLayoutId(): Int = R.layout.activity_set_first_reminder

    override fun initViews() {
        firstSet = intent.getBooleanExtra("first_set", false)
        timePicker = findViewById<TimePicker>(R.id.first_reminder_time_picker)!!
        timePicker.setIs24HourView(DateFormat.is24HourFormat(this))
        val current = ReminderScheduler.firstSelectedReminder(this)
        timePicker.hour = current.hour
        timePicker.minute = current.minute
        findViewById<Button>(R.id.btn_first_reminder_save)!!.setOnClickListener { saveReminder() }
        findViewById<View>(R.id.btn_first_reminder_cancel)!!.setOnClickListener { finish() }
    }

    private fun saveReminder() {
        val reminder = ReminderScheduler.firstSelectedReminder(this)
        reminder.hour = timePicker.hour
        reminder.minute = timePicker.minute
        reminder.isSelected = true
        if (firstSet) {
            reminder.repeat.fill(true)
        }
        ReminderStore.save(this, reminder, true)
        ReminderScheduler.rescheduleAll(this)
        WorkoutSp.setHasSetReminder()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_NOTIFICATION)
            return
        }
        done()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_NOTIFICATION) {
            // the reminder is set either way; without the permission it just cannot show
            done()
        }
    }

    private fun done() {
        setResult(RESULT_REMINDER_SET)
        finish()
    }

    companion object {
        // the result screen toasts "reminder set" on this result code
        const val RESULT_REMINDER_SET = 1000
        private const val REQUEST_NOTIFICATION = 100
    }
}
