package calvavan.legsworkout.buttandleg

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.measure.AppConfig
import app.stage.BeginnerStageFragment
import calvavan.legsworkout.buttandleg.ui.MainActivity
import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutInstructionActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MainBFragment
import calvavan.legsworkout.buttandleg.ui.fragment.stage.TrainingFragment
import library.workout.helper.progress.WorkoutProgressHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** Issue 4: the Training tab's days of plan 100001, their exercises from the shipped content, and the plan's progress. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class TrainingDayTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startMain(): ActivityController<MainActivity> {
        AppConfig.isNewUserGuideDone = true
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
        idle()
        return controller
    }

    private fun beginnerPage(main: MainActivity): BeginnerStageFragment {
        val tab = main.supportFragmentManager.fragments.filterIsInstance<MainBFragment>().single()
        val training = tab.childFragmentManager.fragments.filterIsInstance<TrainingFragment>().single()
        return training.childFragmentManager.fragments.filterIsInstance<BeginnerStageFragment>().single()
    }

    private fun clickDay(page: BeginnerStageFragment, day: Int): Intent? {
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        list.findViewHolderForAdapterPosition(day)!!.itemView.performClick()
        idle()
        return shadowOf(page.requireActivity()).nextStartedActivity
    }

    private fun rowTexts(list: RecyclerView, id: Int): List<String> = (0 until list.adapter!!.itemCount).map {
        list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id)!!.text.toString()
    }

    @Test
    fun dayOfBeginnerPlan_opensItsExercisesFromShippedContent() {
        val main = startMain().get()
        val intent = clickDay(beginnerPage(main), 0)!!
        assertEquals(MyWorkoutInstructionActivity::class.java.name, intent.component!!.className)

        val instruction = Robolectric.buildActivity(MyWorkoutInstructionActivity::class.java, intent).setup().get()
        idle()
        // plan 100001 day 1 in assets/workout/lv1/workout, names from assets/workout/language/en
        assertEquals(listOf("Jumping Jacks", "Squats", "Glute Bridge", "Donkey Kicks", "Fire Hydrant", "Calf Raises"),
            rowTexts(instruction.mRecyclerView, R.id.tv_action_name))
        assertEquals(listOf("00:20", "x8", "x8", "x8", "x8", "x8"), rowTexts(instruction.mRecyclerView, R.id.tv_action_count))
    }

    @Test
    fun finishingADay_movesThePlanProgress_andUnlocksTheNextDay() {
        val controller = startMain()
        var page = beginnerPage(controller.get())
        val progressText = { page.requireView().findViewById<TextView>(R.id.tvWorkoutProgress)!!.text.toString() }
        assertEquals("0% completed", progressText())
        assertNull(clickDay(page, 1)) // locked

        // what the workout screen stores when the day's last exercise is done
        WorkoutProgressHelper.updateDayProgress(100001L, 0, 6, 6)
        controller.pause().resume()
        idle()
        page = beginnerPage(controller.get())
        assertEquals("3% completed", progressText()) // 1 of 30 days
        assertEquals(1, clickDay(page, 1)!!.getIntExtra("workout_day", -1))
    }
}
