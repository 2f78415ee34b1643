package calvavan.legsworkout.buttandleg

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TimePicker
import app.reminder3.ReminderScheduler
import app.workout2.WorkoutRepository
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import calvavan.legsworkout.buttandleg.ui.activity.SetFirstReminderActivity
import lib.base.app.router.exercise.ExerciseRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Issue 6, behind ExerciseResultActivity's signature check: the workout record the result screen reads
 * (WorkoutRepository.findLatestWorkout) and the first reminder it offers.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutResultTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun saveWorkoutOf(day: Int) {
        val controller = Robolectric.buildActivity(ExerciseActivity::class.java,
            ExerciseRouter.get().getExerciseIntent(app, 100003L, day)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        controller.get().saveExerciseRecord()
        controller.pause().stop().destroy() // its EventBus subscriptions end
    }

    @Test
    fun resultReadsTheWorkoutJustSaved() {
        saveWorkoutOf(0)
        saveWorkoutOf(1)
        val latest = WorkoutRepository.findLatestWorkout()!!
        assertEquals(100003L, latest.workoutId)
        assertEquals(1, latest.day)
        assertEquals(12, latest.totalActionCount) // lv3 day 2 in the shipped content
    }

    @Test
    fun settingTheFirstReminder_storesItOnEveryDay() {
        val activity = Robolectric.buildActivity(SetFirstReminderActivity::class.java,
            Intent(app, SetFirstReminderActivity::class.java).putExtra("first_set", true)).setup().get()
        activity.findViewById<TimePicker>(R.id.first_reminder_time_picker)!!.apply { hour = 7; minute = 15 }
        activity.findViewById<View>(R.id.btn_first_reminder_save)!!.performClick()

        val stored = ReminderScheduler.firstSelectedReminder(app)
        assertEquals(7, stored.hour)
        assertEquals(15, stored.minute)
        assertTrue(stored.isSelected)
        assertTrue(stored.repeat.all { it })
    }
}
