package calvavan.legsworkout.buttandleg

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.workout2.WorkoutRepository
import calvavan.legsworkout.buttandleg.ui.activity.DebugActivity
import com.zaldadex.data.WorkoutDaoUtils
import com.zj.lib.setting.view.NormalRowView
import library.workout.helper.progress.WorkoutProgressHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The debug screen's data actions, clicked on their rows. */
@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {
    /**
     * Collects every NormalRowView under view, depth first, so rows nested in any layout depth are
     * found.
     */
    private fun rows(view: View): List<NormalRowView> = when (view) {
        is NormalRowView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun click(screen: DebugActivity, titleRes: Int) {
        val title = screen.getString(titleRes)
        // single fails when no row or more than one row shows the title, so a renamed or
        // duplicated row fails the test instead of clicking the wrong one.
        val row = rows(screen.window.decorView).single { r ->
            r.findViewById<TextView>(R.id.title)?.text?.toString() == title
        }
        row.performClick()
    }

    @Test
    fun insertYearOfData_fillsTheRecordsHistoryReads() {
        val screen = Robolectric.buildActivity(DebugActivity::class.java).setup().get()

        click(screen, R.string.debug_insert_year_data)
        val deadline = System.currentTimeMillis() + 120_000
        // Each pass idles the main looper and sleeps 50 ms, so work finishing elsewhere can post
        // back and clear progressDialog; the 120_000 ms deadline bounds the wait to two minutes,
        // and the assert below fails if the dialog is still up.
        while (screen.progressDialog != null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertNull(screen.progressDialog)

        val weeks = WorkoutDaoUtils.getAllWeekWorkoutsInfos(null, 30)
        assertTrue(weeks.isNotEmpty())
        assertTrue(weeks.sumOf { it.workouts.size } >= 30)
        val earliest = WorkoutRepository.findEarliestWorkout()
        val start = Calendar.getInstance().apply { timeInMillis = earliest.endTime }
        // The earliest inserted record ends in October 2018.
        assertEquals(2018, start.get(Calendar.YEAR))
        assertEquals(Calendar.OCTOBER, start.get(Calendar.MONTH))
        // 10 * 86_400_000L is ten days in milliseconds, so the latest record must end within the
        // last ten days.
        assertTrue(WorkoutDaoUtils.getLatestWorkout()!!.endTime > System.currentTimeMillis() - 10 * 86_400_000L)
    }

    @Test
    fun progressToDay30_completesEveryDayOfTheStages() {
        val screen = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        // Stage 100001 starts at 0%, so the 100% checked below comes from the click.
        assertEquals(0.0, WorkoutProgressHelper.getTotalProgressForStage(100001L), 0.0)

        click(screen, R.string.debug_progress_to_30)

        for (stage in listOf(100001L, 100002L, 100003L)) {
            assertEquals(100.0, WorkoutProgressHelper.getTotalProgressForStage(stage), 0.0)
        }
    }
}
