package calvavan.legsworkout.buttandleg

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.workout.util.TrainingPlanUtils
import calvavan.legsworkout.buttandleg.ui.MainActivity
import common.util.unit.prefs.UnitPreferences
import lib.core.base.data.WeightData
import app.reminder3.ReminderScheduler
import app.workout2.WorkoutRepository
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import calvavan.legsworkout.buttandleg.ui.activity.SetFirstReminderActivity
import calvavan.legsworkout.buttandleg.ui.adapter.ResultAdapter
import com.zaldadex.workout.framework.feature.result.WExerciseResultActivity
import model.ResultTab
import lib.base.app.router.exercise.ExerciseRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Duration

/**
 * Behind ExerciseResultActivity's signature check: the figures of the workout just saved on the result
 * screens and the first reminder they offer.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutResultTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun saveWorkoutOf(day: Int) {
        val controller = Robolectric.buildActivity(ExerciseActivity::class.java,
            ExerciseRouter.get().getExerciseIntent(app, 100003L, day)).setup()
        // Five seconds of looper time so the day's workout is loaded before saving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Saved directly, without running through the exercises.
        controller.get().saveExerciseRecord()
        controller.pause().stop().destroy() // its EventBus subscriptions end
    }

    @Test
    fun resultShowsTheWorkoutJustSaved() {
        saveWorkoutOf(0)
        // Two records: the latest must be the second, day 1.
        saveWorkoutOf(1)
        val latest = WorkoutRepository.findLatestWorkout()!!
        assertEquals(100003L, latest.workoutId)
        assertEquals(1, latest.day)
        assertEquals(12, latest.totalActionCount) // lv3 day 2 in the shipped content
        val seconds = latest.exerciseTime + latest.restTime
        // 754 seconds gives "12:34".
        val time = String.format("%02d:%02d", seconds / 60, seconds % 60)
        // Calories rounded half-even to one decimal, then Double.toString: 12.25 gives "12.2",
        // 12.0 gives "12.0".
        val kcal = BigDecimal(latest.calories).setScale(1, RoundingMode.HALF_EVEN).toDouble().toString()

        // the other version of the result screen, with the app's header
        val screen = Robolectric.buildActivity(WExerciseResultActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        fun text(root: View, id: Int) = root.findViewById<TextView>(id)!!.text.toString()
        val header = screen.findViewById<View>(R.id.ly_header)!!
        assertEquals(TrainingPlanUtils.getDayTitle(app, 100003L, 1), text(header, R.id.tv_level))
        assertEquals("12", text(header, R.id.tv_workouts))
        assertEquals(time, text(header, R.id.tv_duration))

        // ExerciseResultActivity's figures card (the screen itself stops at its signature check), bound by its adapter
        val list = RecyclerView(screen).apply {
            layoutManager = LinearLayoutManager(screen)
            // One tab, ResultTab(0), bound to the latest record.
            adapter = ResultAdapter(mutableListOf(ResultTab(0)), WorkoutRepository.findLatestWorkout(), null)
            // Exact 1080 x 2000 specs, so the card's rows are bound and laid out.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 2000)
        }
        assertEquals("12", text(list, R.id.tv_exercise_value))
        assertEquals(kcal, text(list, R.id.tv_calories_value))
        assertEquals(time, text(list, R.id.tv_time_value))
    }

    @Test
    fun resultContent_bmiFromTheTypedWeight_andNextSavesTheDaysWeight() {
        saveWorkoutOf(0)
        // Height 170 with unit 0 is read as 1.70 m by the BMI below.
        UnitPreferences.setHeightUnit(0)
        UnitPreferences.setHeight(170f)
        UnitPreferences.setWeightUnit(1) // kg
        val screen = Robolectric.buildActivity(WExerciseResultActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<EditText>(R.id.et_weight)!!.setText("70")
        // 70 / 1.70² = 70 / 2.89 = 24.221, shown as "24.22".
        assertEquals("24.22", screen.findViewById<TextView>(R.id.tv_bmi_value)!!.text.toString()) // 70 kg, 1.70 m

        screen.findViewById<View>(R.id.btn_next)!!.performClick()
        // 70 kg / 0.45359237 is about 154.32 lb.
        assertEquals(70.0 / 0.45359237, WeightData.getCurrentWeight().toDouble(), 0.01) // kept in lbs
        val main = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("from_result", main.getStringExtra("main_from_page"))
    }

    @Test
    fun resultContent_aLoneDecimalPointIsNoWeight_andSwitchingTheUnitKeepsTheTypedWeight() {
        saveWorkoutOf(0)
        UnitPreferences.setWeightUnit(1) // kg
        val screen = Robolectric.buildActivity(WExerciseResultActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val weight = screen.findViewById<EditText>(R.id.et_weight)!!
        // A lone "." must count as no weight and still let "70" be taken after it.
        weight.setText(".")
        weight.setText("70")
        screen.findViewById<View>(R.id.weight_unit_lb_layout)!!.performClick()
        // 70 kg shown in lb to two decimals: 70 / 0.45359237 = 154.32.
        assertEquals("154.32", weight.text.toString())
        screen.findViewById<View>(R.id.btn_next)!!.performClick()
        assertEquals(70.0 / 0.45359237, WeightData.getCurrentWeight().toDouble(), 0.01) // kept in lbs
    }

    @Test
    fun weightHeightDialog_inchUserSavesTheHeightAsItWas() {
        saveWorkoutOf(0)
        // Unit 3 is inch. The height is stored in cm, so pressing Next with no edit must keep 170.
        UnitPreferences.setHeightUnit(3) // inch
        UnitPreferences.setHeight(170f)
        val screen = Robolectric.buildActivity(WExerciseResultActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<View>(R.id.bmi_edit)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("InputWeightHeightDialog")!!.requireView()
        dialog.findViewById<View>(R.id.btn_next)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(170f, UnitPreferences.getHeight(), 0.1f) // cm
    }

    @Test
    fun weightHeightDialog_kgWeightShowsAndStoresAsThatWeight_withItsBmi() {
        saveWorkoutOf(0)
        UnitPreferences.setHeightUnit(0)
        UnitPreferences.setWeightUnit(1) // kg
        val screen = Robolectric.buildActivity(WExerciseResultActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        fun dialog(): View {
            screen.findViewById<View>(R.id.bmi_edit)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return screen.supportFragmentManager.findFragmentByTag("InputWeightHeightDialog")!!.requireView()
        }
        val dialog = dialog()
        dialog.findViewById<EditText>(R.id.weight)!!.setText("62.5")
        dialog.findViewById<EditText>(R.id.height)!!.setText("165")
        dialog.findViewById<View>(R.id.btn_next)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("62.50", screen.findViewById<EditText>(R.id.et_weight)!!.text.toString())
        // 62.5 / 1.65² = 62.5 / 2.7225 = 22.957, shown as "22.96".
        assertEquals("22.96", screen.findViewById<TextView>(R.id.tv_bmi_value)!!.text.toString()) // 62.5 kg, 1.65 m
        assertEquals(62.5 / 0.45359237, WeightData.getCurrentWeight().toDouble(), 0.01) // kept in lbs
        // The dialog opened again shows "62.5" followed by a space, not "62.50".
        assertTrue(dialog().findViewById<EditText>(R.id.weight)!!.text.startsWith("62.5 ")) // opened again
    }

    @Test
    fun settingTheFirstReminder_storesItOnEveryDay() {
        val activity = Robolectric.buildActivity(SetFirstReminderActivity::class.java,
            Intent(app, SetFirstReminderActivity::class.java).putExtra("first_set", true)).setup().get()
        // TimePicker's hour is 24-hour: 7:15 in the morning.
        activity.findViewById<TimePicker>(R.id.first_reminder_time_picker)!!.apply { hour = 7; minute = 15 }
        activity.findViewById<View>(R.id.btn_first_reminder_save)!!.performClick()

        val stored = ReminderScheduler.firstSelectedReminder(app)
        assertEquals(7, stored.hour)
        assertEquals(15, stored.minute)
        assertTrue(stored.isSelected)
        // The first reminder repeats on all seven days.
        assertTrue(stored.repeat.all { it })
    }
}
