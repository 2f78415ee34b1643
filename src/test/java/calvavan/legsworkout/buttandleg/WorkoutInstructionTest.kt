package calvavan.legsworkout.buttandleg

import android.content.Intent
import android.os.Looper
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import actions.NextClickListener
import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutReplaceActivity
import library.workout.helper.WorkoutHelper
import library.workout.helper.getWorkoutVo
import replace.ReplaceState
import java.time.Duration
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutInstructionActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MyDialogExerciseInfo
import library.workout.helper.progress.WorkoutProgressHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A plan day's instruction screen, its Start and its Resume / Restart for a day part done, replace and exercise info. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class WorkoutInstructionTest {
    /**
     * workout_day is zero-based: 4 is the fifth day of the plan.
     */
    private fun open(day: Int): MyWorkoutInstructionActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MyWorkoutInstructionActivity::class.java)
            .putExtra("workout_id", 100002L).putExtra("workout_day", day).putExtra("from", "stage")
        val activity = Robolectric.buildActivity(MyWorkoutInstructionActivity::class.java, intent).setup().get()
        // Runs the posted work so the list is bound before anything is read.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun start_opensTheWorkoutOfThatDay() {
        val instruction = open(4)
        assertEquals(9, instruction.mRecyclerView.adapter!!.itemCount) // lv2 day 5 in the shipped content
        instruction.findViewById<View>(R.id.tv_bottom_btn)!!.performClick()
        val next = shadowOf(instruction).nextStartedActivity
        assertEquals(ExerciseActivity::class.java.name, next.component!!.className)
        assertEquals(100002L, next.getLongExtra("workout_id", -1))
        assertEquals(4, next.getIntExtra("workout_day", -1))
    }

    @Test
    fun partDoneDay_dimsTheDoneExercises_andRestartClearsItsProgress() {
        // Day 1 is recorded as 3 of its 9 exercises done. The first three rows are expected at
        // alpha 0.5.
        WorkoutProgressHelper.updateDayProgress(100002L, 1, 3, 9) // 3 of 9 done
        val instruction = open(1)
        assertEquals(View.VISIBLE, instruction.findViewById<View>(R.id.ly_continue)!!.visibility)
        assertEquals(View.GONE, instruction.findViewById<View>(R.id.tv_bottom_btn)!!.visibility)
        // All nine rows need view holders; the 2000dp-tall screen of the class's @Config lets them
        // all be laid out.
        val alphas = (0 until 9).map { instruction.mRecyclerView.findViewHolderForAdapterPosition(it)!!.itemView.alpha }
        assertEquals(listOf(0.5f, 0.5f, 0.5f, 1f, 1f, 1f, 1f, 1f, 1f), alphas)

        instruction.findViewById<View>(R.id.tv_restart)!!.performClick()
        assertEquals(0, WorkoutProgressHelper.getLevelStageProgress(100002L, 1))
        assertEquals(View.GONE, instruction.findViewById<View>(R.id.ly_continue)!!.visibility)
        // Restart clears the progress and starts the workout again on the same day.
        assertEquals(1, shadowOf(instruction).nextStartedActivity.getIntExtra("workout_day", -1))
    }

    private fun row(instruction: MyWorkoutInstructionActivity, position: Int) =
        instruction.mRecyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun repsStepper_savesTheNewCount_forTheWorkout() {
        val instruction = open(4)
        val first = instruction.workoutVo.dataList[0]
        val exercise = instruction.workoutVo.exerciseVoMap[first.actionId]!!
        row(instruction, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val info = instruction.supportFragmentManager.findFragmentByTag("DialogExerciseInfo")!!.view!!
        val more = info.findViewById<View>(R.id.iv_more)!!
        // The more control gets a DOWN then UP touch pair, as a finger press, rather than
        // performClick.
        more.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        more.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // One tap adds 5 seconds to a timed exercise, 2 to one done on each side, and 1 otherwise.
        val step = if (exercise.isTimeExercise()) 5 else if (exercise.eachSide) 2 else 1
        val count = first.time + step
        // 35 seconds shows as "00:35", 65 as "01:05".
        val seconds = String.format("%02d:%02d", count / 60, count % 60) // a timed exercise (lv2 day 5 starts with one)
        assertEquals(if (exercise.isTimeExercise()) seconds else "$count", info.findViewById<TextView>(R.id.tv_num)!!.text.toString())
        info.findViewById<View>(R.id.btn_save)!!.performClick()
        // One second of looper time lets the delayed dismissal of the dialog run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(null, instruction.supportFragmentManager.findFragmentByTag("DialogExerciseInfo"))
        assertEquals(count, WorkoutHelper.getInstance().getWorkoutVo(100002L, 4).dataList[0].time)
        // A rep count shows with an "x", e.g. "x12". A timed one shows as mm:ss.
        assertEquals(if (exercise.isTimeExercise()) seconds else "x$count", row(instruction, 0).findViewById<TextView>(R.id.tv_action_count)!!.text.toString())
    }

    @Test
    fun replacingAnExercise_changesTheListTheWorkoutRuns() {
        val instruction = open(4)
        val before = instruction.workoutVo.dataList.map { it.actionId }
        row(instruction, 1).findViewById<View>(R.id.iv_replace)!!.performClick()
        val replace = shadowOf(instruction).nextStartedActivity
        assertEquals(MyWorkoutReplaceActivity::class.java.name, replace.component!!.className)
        // ReplaceState.currentAction holds the exercise being replaced: the one at row 1.
        assertEquals(before[1], ReplaceState.currentAction!!.actionId)

        // the replace screen (behind its signature check) returns the exercise picked and its count
        val picked = before.first { it != before[1] }
        shadowOf(instruction).receiveResult(replace, Activity.RESULT_OK,
            Intent().putExtra(NextClickListener.EXTRA_ACTION_ID, picked).putExtra(NextClickListener.EXTRA_ACTION_TIME, 20))
        shadowOf(Looper.getMainLooper()).idle()

        instruction.findViewById<View>(R.id.tv_bottom_btn)!!.performClick()
        // Built from the intent Start fires, so it runs the day as saved after the replace.
        val workout = Robolectric.buildActivity(ExerciseActivity::class.java, shadowOf(instruction).nextStartedActivity).setup().get()
        val runs = workout.workoutVo.dataList
        // Only position 1 changes; the other exercises keep their order.
        assertEquals(before.toMutableList().also { it[1] = picked }, runs.map { it.actionId })
        assertEquals(20, runs[1].time)
        // A replace swaps a row: the list still has nine.
        assertEquals(9, instruction.mRecyclerView.adapter!!.itemCount)
    }

    @Test
    fun exerciseInfo_playsTheExercisesFrames() {
        val instruction = open(4)
        row(instruction, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val info = instruction.supportFragmentManager.findFragmentByTag("DialogExerciseInfo") as MyDialogExerciseInfo
        val frames = instruction.workoutVo.actionFramesMap[instruction.workoutVo.dataList[0].actionId]!!.mActionFrames
        // Frame urls compared in order.
        assertEquals(frames.map { it.url }, info.exercisePlayView.player!!.frames.mActionFrames.map { it.url })
    }
}
