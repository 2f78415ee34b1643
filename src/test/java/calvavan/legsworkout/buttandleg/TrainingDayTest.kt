package calvavan.legsworkout.buttandleg

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.measure.AppConfig
import app.stage.AdvancedStageFragment
import app.stage.BeginnerStageFragment
import app.stage.IntermediateStageFragment
import app.stage.StageFragment
import app.stage.StageIndexFragment
import com.cylalor.workouthelper.vo.ActionFrames
import dailycard.PlanPagerAdapter
import exercisedata.ActionData
import gn.ImagePathConfig
import loader.LoadCallback
import loader.WorkoutLoader
import calvavan.legsworkout.buttandleg.ui.MainActivity
import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutInstructionActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MainBFragment
import library.workout.helper.progress.WorkoutProgressHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The Training tab's days of plan 100001, their exercises from the shipped content, and the plan's progress. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class TrainingDayTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the controller rather than the activity, so tests can pause and resume to make the
     * pages reread stored progress.
     */
    private fun startMain(): ActivityController<MainActivity> {
        AppConfig.isNewUserGuideDone = true
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
        idle()
        return controller
    }

    /**
     * single() fails if the tab holds no StageFragment or more than one.
     */
    private fun trainingTab(main: MainActivity): StageFragment =
        main.supportFragmentManager.fragments.filterIsInstance<MainBFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<StageFragment>().single()

    /**
     * The level pages are children of the StageFragment. The reified type picks one of them by
     * class.
     */
    private inline fun <reified T : StageIndexFragment> planPage(main: MainActivity): T =
        trainingTab(main).childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun beginnerPage(main: MainActivity): BeginnerStageFragment = planPage(main)

    private fun progressText(page: StageIndexFragment) =
        page.requireView().findViewById<TextView>(R.id.tvWorkoutProgress)!!.text.toString()

    /**
     * Returns null when the click starts nothing, as for a locked day. The row must already be
     * bound, and the tall h2000dp screen gives room for the first rows.
     */
    private fun clickDay(page: StageIndexFragment, day: Int): Intent? {
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        list.findViewHolderForAdapterPosition(day)!!.itemView.performClick()
        idle()
        return shadowOf(page.requireActivity()).nextStartedActivity
    }

    /**
     * Reads every row, so all rows must be bound at once. findViewHolderForAdapterPosition returns
     * null for rows that are not.
     */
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
        // The first exercise is timed at 20 s. The other five are counted at 8 repetitions.
        assertEquals(listOf("00:20", "x8", "x8", "x8", "x8", "x8"), rowTexts(instruction.mRecyclerView, R.id.tv_action_count))
    }

    @Test
    fun eachLevelLabel_showsItsPlansPage() {
        val tab = trainingTab(startMain().get())
        for ((label, page) in listOf(R.id.ivStage3 to AdvancedStageFragment::class.java,
                R.id.ivStage2 to IntermediateStageFragment::class.java, R.id.ivStage1 to BeginnerStageFragment::class.java)) {
            // The labels go from 3 down to 1, so each click after the first must change the page.
            tab.requireView().findViewById<View>(label)!!.performClick()
            idle()
            assertEquals(page, (tab.viewPager.adapter as PlanPagerAdapter).fragments[tab.viewPager.currentItem]!!.javaClass)
        }
    }

    @Test
    fun finishingADay_movesThePlanProgress_andUnlocksTheNextDay() {
        val controller = startMain()
        var page = beginnerPage(controller.get())
        assertEquals("0% completed", progressText(page))
        assertNull(clickDay(page, 1)) // locked

        // what the workout screen stores when the day's last exercise is done
        WorkoutProgressHelper.updateDayProgress(100001L, 0, 6, 6)
        controller.pause().resume()
        idle()
        page = beginnerPage(controller.get())
        // 1/30 is 3.3%, shown without decimals.
        assertEquals("3% completed", progressText(page)) // 1 of 30 days
        // The extra is zero-based: the second row opens day 1.
        assertEquals(1, clickDay(page, 1)!!.getIntExtra("workout_day", -1))
    }

    @Test
    fun onlyTheDaysThatOpen_haveAStartButton() { // the button reaches onItemChildClick, which has no lock check
        val list = beginnerPage(startMain().get()).requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // On a fresh plan only day 0 opens, so only its row shows Start.
        assertEquals(listOf(View.VISIBLE, View.GONE), (0..1).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.btnStart)!!.visibility
        })
    }

    @Test
    fun restartingAFinishedPlan_clearsEveryDayOfThatPlan() {
        // All 30 days at 1 of 1 exercises complete plan 100002, the plan the Intermediate page
        // shows.
        for (day in 0 until 30) WorkoutProgressHelper.updateDayProgress(100002L, day, 1, 1)
        val controller = startMain()
        val page = planPage<IntermediateStageFragment>(controller.get())
        assertEquals("100% completed", progressText(page))

        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        list.scrollToPosition(list.adapter!!.itemCount - 1) // the "restart progress" footer
        idle()
        // The footer row is bound only after the scroll, so its view is looked up through the
        // list.
        list.findViewById<View>(R.id.tvRestart)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("0% completed", progressText(page))
        // Checked again after a resume, so the reset must be stored and not only drawn.
        controller.pause().resume()
        idle()
        assertEquals("0% completed", progressText(page))
    }

    @Test
    fun startUpLoader_readsTheShippedExercisesWithTheirImageFrames() {
        val app = RuntimeEnvironment.getApplication()
        val task = WorkoutLoader.load(app, LoadCallback(app)) // as App.onCreate starts it
        var exercises: Map<Int, ActionData> = emptyMap()
        var frames: Map<Int, ActionFrames> = emptyMap()
        task.callback = object : ImagePathConfig.Callback { // the result is posted to the main thread, not run yet
            override fun onSuccess(loaded: Map<Int, ActionData>, loadedFrames: Map<Int, ActionFrames>) {
                exercises = loaded
                frames = loadedFrames
            }

            override fun onError(msg: String) = fail(msg)
        }
        // The loader runs on its own thread and posts its result to the main looper. The loop
        // idles until task.thread is null or 20 s have passed.
        val end = System.currentTimeMillis() + 20000
        while (task.thread != null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        // Ten exercises, and each one has frames under the same id.
        assertEquals(10, exercises.size)
        assertEquals(exercises.keys, frames.keys)
        val squats = exercises.values.single { it.name == "Squats" }
        // Frames are asset URLs, one per image file, in order.
        assertEquals(listOf("file:///android_asset/workout/action_img/squats/0.png", "file:///android_asset/workout/action_img/squats/1.png"),
            frames[squats.id]!!.mActionFrames.map { it.url })
    }
}
