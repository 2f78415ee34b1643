package calvavan.legsworkout.buttandleg

import android.content.Intent
import android.os.Looper
import android.view.View
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutInstructionActivity
import library.workout.helper.progress.WorkoutProgressHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue 7: a plan day's instruction screen, its Start and its Resume / Restart for a day part done. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class WorkoutInstructionTest {
    private fun open(day: Int): MyWorkoutInstructionActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MyWorkoutInstructionActivity::class.java)
            .putExtra("workout_id", 100002L).putExtra("workout_day", day).putExtra("from", "stage")
        val activity = Robolectric.buildActivity(MyWorkoutInstructionActivity::class.java, intent).setup().get()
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
        WorkoutProgressHelper.updateDayProgress(100002L, 1, 3, 9) // 3 of 9 done
        val instruction = open(1)
        assertEquals(View.VISIBLE, instruction.findViewById<View>(R.id.ly_continue)!!.visibility)
        assertEquals(View.GONE, instruction.findViewById<View>(R.id.tv_bottom_btn)!!.visibility)
        val alphas = (0 until 9).map { instruction.mRecyclerView.findViewHolderForAdapterPosition(it)!!.itemView.alpha }
        assertEquals(listOf(0.5f, 0.5f, 0.5f, 1f, 1f, 1f, 1f, 1f, 1f), alphas)

        instruction.findViewById<View>(R.id.tv_restart)!!.performClick()
        assertEquals(0, WorkoutProgressHelper.getLevelStageProgress(100002L, 1))
        assertEquals(View.GONE, instruction.findViewById<View>(R.id.ly_continue)!!.visibility)
        assertEquals(1, shadowOf(instruction).nextStartedActivity.getIntExtra("workout_day", -1))
    }
}
