package calvavan.legsworkout.buttandleg

import android.os.Looper
import android.view.View
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import app.workout2.WorkoutRepository
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseResultActivity
import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutInstructionActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MyDoActionFragment
import calvavan.legsworkout.buttandleg.helper.LikeAndDislikeHelper
import com.cylalor.workoutprocesslib.ui.BaseActionFragment
import com.cylalor.workoutprocesslib.ui.BaseReadyFragment
import com.cylalor.workoutprocesslib.ui.BaseRestFragment
import com.zaldadex.workout.data.model.Workout
import com.cylalor.workoutprocesslib.view.DialogExerciseExit
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A plan day's workout, from the instruction screen's Start to the end. */
@RunWith(RobolectricTestRunner::class)
class WorkoutSessionTest {
    /**
     * Advances Robolectric's looper clock only. The exercise timer needs runFor.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    // the exercise timer is a java.util.Timer ticking in real time onto the main thread
    private fun runFor(seconds: Int) = repeat(seconds * 10) {
        // 10 rounds of 100 ms per second asked for: runFor(7) sleeps about 7 s of real time.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    // the screens are gone after each test, as Android destroys them: their EventBus subscriptions end
    @After
    fun destroyScreens() = opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    private fun startFromInstruction(day: Int, plan: Long = 100001L): ExerciseActivity {
        val app = RuntimeEnvironment.getApplication()
        val instruction = Robolectric.buildActivity(MyWorkoutInstructionActivity::class.java,
            Intent(app, MyWorkoutInstructionActivity::class.java).putExtra("workout_id", plan).putExtra("workout_day", day)).setup()
            .also { opened += it }.get()
        instruction.findViewById<View>(R.id.tv_bottom_btn)!!.performClick()
        val intent = shadowOf(instruction).nextStartedActivity
        val exercise = Robolectric.buildActivity(ExerciseActivity::class.java, intent).setup().also { opened += it }.get()
        // One second of looper time for the first page to show.
        idle(1)
        return exercise
    }

    // the button the user presses on each page: skip the ready countdown, finish the exercise, skip the rest
    private fun pressOn(activity: ExerciseActivity) {
        val page = activity.currentFragment!!
        val id = when (page) {
            is BaseReadyFragment -> R.id.ready_tv_skip
            is BaseRestFragment -> R.id.rest_btn_skip
            else -> R.id.action_btn_finish
        }
        page.requireView().findViewById<View>(id)!!.performClick()
        idle(1)
    }

    @Test
    fun aDayRunToTheEnd_savesOneWorkoutRecordAndTheDayProgress() {
        val activity = startFromInstruction(4, 100002L)
        var presses = 0
        // Capped at 60 presses so a page that never moves on ends the loop; the assert below then
        // reports it.
        while (!activity.isFinishing && presses < 60) {
            pressOn(activity)
            presses++
        }
        assertTrue(activity.isFinishing)
        assertEquals(ExerciseResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val records = WorkoutRepository.daoSession!!.workoutDao.loadAll().map { it as Workout }
        assertEquals(1, records.count { it.workoutId == 100002L && it.day == 4 })
        assertEquals(100, WorkoutProgressSp.getDayProgressPercent(4, 100002L))
    }

    @Test
    fun pauseAndResume_keepTheExerciseTimer() {
        val activity = startFromInstruction(0, 100002L)
        pressOn(activity) // skip the ready countdown: the timed first exercise runs
        val page = activity.currentFragment as MyDoActionFragment
        runFor(7) // the 3-2-1 countdown, then the exercise's seconds
        assertTrue(page.elapsedTime > 0)
        page.requireView().findViewById<View>(R.id.view_bg_pause_btn)!!.performClick()
        // Runs pending main-thread work without moving the clock.
        idle(0)
        val before = page.elapsedTime
        // While paused, 3 s of real time must leave elapsedTime unchanged.
        runFor(3)
        assertEquals(before, page.elapsedTime)
        page.requireView().findViewById<View>(R.id.view_bg_pause_btn)!!.performClick()
        runFor(3)
        assertTrue(page.elapsedTime > before)
    }

    // dislike on a page: the countdown stops and the reasons show over the page; a reason closes them and it goes on
    private fun dislikeAndAnswer(page: BaseActionFragment) {
        page.requireView().findViewById<View>(R.id.action_iv_dislike)!!.performClick()
        idle(1)
        val dislike = page.childFragmentManager.findFragmentByTag("DislikeFragment")!!
        // Any state but running means the countdown is stopped.
        assertTrue(page.state != page.stateRunning)
        dislike.requireView().findViewById<View>(R.id.tv_too_hard)!!.performClick()
        idle(1)
        assertEquals(null, page.childFragmentManager.findFragmentByTag("DislikeFragment"))
        assertEquals(page.stateRunning, page.state)
    }

    @Test
    fun dislikingAnExercise_asksWhyThenGoesOn() {
        val activity = startFromInstruction(0, 100002L)
        dislikeAndAnswer(activity.currentFragment!!) // on the ready page
        pressOn(activity)
        val page = activity.currentFragment as MyDoActionFragment
        // This exercise was disliked on the ready page. A second tap takes it back, to state 0.
        page.requireView().findViewById<View>(R.id.action_iv_dislike)!!.performClick() // already disliked: taken back
        assertEquals(0, LikeAndDislikeHelper.getState(page.sharedData.currentIndex))
        dislikeAndAnswer(page)
        assertEquals(2, LikeAndDislikeHelper.getState(page.sharedData.currentIndex))
    }

    @Test
    fun nextAndPrevious_moveThroughTheDay() {
        val activity = startFromInstruction(4, 100002L)
        pressOn(activity) // the first exercise
        // Next from an exercise goes to the rest page, with the index already on 1.
        activity.currentFragment!!.requireView().findViewById<View>(R.id.action_btn_next)!!.performClick()
        idle(1)
        assertTrue(activity.currentFragment is BaseRestFragment)
        assertEquals(1, activity.workoutManager.currentIndex)
        pressOn(activity) // skip the rest: the second exercise
        // Previous from the second exercise skips the rest page between them.
        activity.currentFragment!!.requireView().findViewById<View>(R.id.action_btn_pre)!!.performClick()
        idle(1)
        assertTrue(activity.currentFragment is MyDoActionFragment) // straight back to the first exercise
        assertEquals(0, activity.workoutManager.currentIndex)
    }

    @Test
    fun quittingMidway_savesNoCompletedDay() {
        val activity = startFromInstruction(2, 100003L)
        repeat(3) { pressOn(activity) } // ready, first exercise, rest
        val page = activity.currentFragment!!
        // On an exercise page, back asks whether to quit instead of leaving.
        activity.onBackPressed() // the exercise page asks whether to quit
        idle(1)
        // The exit dialog may be held by the activity's manager or the page's, so both are
        // searched.
        val dialog = (activity.supportFragmentManager.fragments + page.parentFragmentManager.fragments)
            .filterIsInstance<DialogExerciseExit>().first()
        dialog.requireView().findViewById<View>(R.id.btn_quit)!!.performClick()
        idle(1)

        assertTrue(activity.isFinishing)
        assertTrue(WorkoutProgressSp.getDayProgressPercent(2, 100003L) < 100)
        val records = WorkoutRepository.daoSession?.workoutDao?.loadAll().orEmpty().map { it as Workout }
        assertTrue(records.none { it.workoutId == 100003L && it.day == 2 })
        // nextStartedActivity removes each intent it returns, and the sequence ends at null, so
        // every activity started is checked.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }
            .none { it.component?.className == ExerciseResultActivity::class.java.name })
    }
}
