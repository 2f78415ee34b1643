package calvavan.legsworkout.buttandleg

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.measure.AppConfig
import calvavan.legsworkout.buttandleg.ui.MainActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cytevex.widget.calendarview.BaseView
import com.zaldadex.daily.detail.workouts.WorkoutHistoryFragment
import com.zaldadex.daily.detail.workouts.WorkoutSummaryFragment
import com.zaldadex.daily.detail.workouts.calendar.WorkoutCalendarView
import com.zaldadex.daily.detail.workouts.model.WorkoutInfoItem
import com.zaldadex.data.WorkoutDaoUtils
import com.zaldadex.workout.data.model.Workout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import app.workout2.WorkoutRepository
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * The workout history. MyWorkoutDataDetailActivity runs a signature check that fails here, so its
 * history and summary fragments are hosted in MainActivity and read the saved records as they would there.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutHistoryTest {
    /** The workout database session is a process-wide static: each test starts on its own fresh database. */
    @Before
    fun freshDatabase() {
        // Both the repository's cached session and DaoSession's static "instance" are nulled. If
        // either is left set, the next test reads the rows of the one before.
        WorkoutRepository.daoSession = null
        database.DaoSession::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
     */
    private val day = 24 * 3600 * 1000L

    /** Lets the fragments' background loads finish and their results reach the main thread. */
    private fun settle(done: () -> Boolean) {
        // At most 100 rounds of 50 ms, about 5 s. If done() never holds, it just returns and the
        // assertions after it report the failure.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun key(time: Long): String {
        val c = Calendar.getInstance().apply { timeInMillis = time }
        // Calendar.MONTH is zero-based, hence the + 1. Month and day are zero-padded, so March 5
        // ends in "0305". Uses the local time zone.
        return "%d%02d%02d".format(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    private var calendar: WorkoutCalendarView? = null

    /** The days the history's month calendar marks (its header is kept once found: the list may scroll it away). */
    private fun marks(list: RecyclerView): Set<String> {
        val calendar = calendar ?: list.findViewById<WorkoutCalendarView>(R.id.calendarView)!!.also { calendar = it }
        // The month pager's first BaseView child is taken as the shown page. Its delegate's scheme
        // map is keyed by the marked days.
        val page = (0 until calendar.mMonthViewPager.childCount).map { calendar.mMonthViewPager.getChildAt(it) }
            .filterIsInstance<BaseView>().first()
        return page.delegate.schemeDatesMap.keys
    }

    @Test
    fun threeSavedWorkouts_showInListAndCalendar_andDeletingOneRemovesIt() {
        val now = System.currentTimeMillis()
        val times = listOf(now - 3600_000L, now - 2 * day, now - 4 * day)
        // Each record ends at its chosen time and starts 600,000 ms (10 minutes) earlier. One hour
        // ago, 2 days ago and 4 days ago always fall on three different days, so three marks are
        // expected.
        times.forEach { WorkoutDaoUtils.daoSession.workoutDao.insertOrReplace(Workout(100001L, 0, it - 600_000L, it, 600, 60, 10, 10, 50.0)) }

        AppConfig.isNewUserGuideDone = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val history = WorkoutHistoryFragment()
        val summary = WorkoutSummaryFragment()
        // Summary first, then history, both on android.R.id.content. commitNow so the history view
        // exists on the next line.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, summary).add(android.R.id.content, history).commitNow()
        val list = history.view!!.findViewById<RecyclerView>(R.id.recyclerView)!!
        settle { list.adapter != null && marks(list).size == 3 }
        val adapter = list.adapter as BaseQuickAdapter<*, *>

        fun workouts() = adapter.data.filterIsInstance<WorkoutInfoItem>().map { it.workout.endTime }
        assertEquals(times.toSet(), workouts().toSet())
        assertEquals(times.map { key(it) }.toSet(), marks(list))
        assertEquals(3, summary.summaryAdapter.data.sumOf { it.workoutsInfo.count })

        val gone = times[1]
        val index = adapter.data.indexOfFirst { it is WorkoutInfoItem && it.workout.endTime == gone }
        // Adapter positions count the header views, so the data index is shifted by
        // headerLayoutCount. The row is scrolled to and laid out before its view holder is looked
        // up.
        list.scrollToPosition(index + adapter.headerLayoutCount)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(index + adapter.headerLayoutCount)!!.itemView.performLongClick()
        // The long click opens a popup. Clicking its content view deletes the record.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.performClick()
        // Waits until both the calendar and the summary have reloaded from the database.
        settle { marks(list).size == 2 && summary.summaryAdapter.data.sumOf { it.workoutsInfo.count } == 2 }

        assertEquals(setOf(times[0], times[2]), workouts().toSet())
        assertEquals(setOf(key(times[0]), key(times[2])), marks(list))
        assertEquals(2, summary.summaryAdapter.data.sumOf { it.workoutsInfo.count })
    }
}
