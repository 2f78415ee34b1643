package calvavan.legsworkout.buttandleg

import android.os.Looper
import android.view.View
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import app.workout2.WorkoutRepository
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseResultActivity
import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutInstructionActivity
import com.cylalor.workoutprocesslib.ui.BaseDoActionFragment
import com.cylalor.workoutprocesslib.ui.BaseReadyFragment
import com.cylalor.workoutprocesslib.ui.BaseRestFragment
import com.zaldadex.workout.data.model.Workout
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Issue 5: a plan day's workout, from the instruction screen's Start to the end. */
@RunWith(RobolectricTestRunner::class)
class WorkoutSessionTest {
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun startFromInstruction(day: Int): ExerciseActivity {
        val app = RuntimeEnvironment.getApplication()
        val instruction = Robolectric.buildActivity(MyWorkoutInstructionActivity::class.java,
            Intent(app, MyWorkoutInstructionActivity::class.java).putExtra("workout_id", 100001L).putExtra("workout_day", day)).setup().get()
        instruction.findViewById<View>(R.id.tv_bottom_btn)!!.performClick()
        val intent = shadowOf(instruction).nextStartedActivity
        val exercise = Robolectric.buildActivity(ExerciseActivity::class.java, intent).setup().get()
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
        val activity = startFromInstruction(0)
        var presses = 0
        while (!activity.isFinishing && presses < 60) {
            pressOn(activity)
            presses++
        }
        assertTrue(activity.isFinishing)
        assertEquals(ExerciseResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val records = WorkoutRepository.daoSession!!.workoutDao.loadAll().map { it as Workout }
        assertEquals(1, records.size)
        assertEquals(100001L, records[0].workoutId)
        assertEquals(100, WorkoutProgressSp.getDayProgressPercent(0, 100001L))
    }
}
