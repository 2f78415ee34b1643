package calvavan.legsworkout.buttandleg

import android.app.Activity
import android.app.dly.data.DailySp
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.measure.AppConfig
import calvavan.legsworkout.buttandleg.ui.MainActivity
import calvavan.legsworkout.buttandleg.ui.activity.MyDailySettingActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MainBFragment
import calvavan.legsworkout.buttandleg.ui.fragment.MyDailyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import app.workout2.WorkoutRepository
import com.cytevex.widget.workoutchart.DailyCaloriesChartLayout
import com.cytevex.widget.workoutchart.DailyWorkoutChartLayout
import com.zaldadex.data.WorkoutDaoUtils
import com.zaldadex.workout.data.model.Workout
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Daily tab's cards, hidden and reordered in MyDailySettingActivity, shown in that order. */
@RunWith(RobolectricTestRunner::class)
class DailyCardsTest {
    /** The workout database session is a process-wide static: each test starts on its own fresh database. */
    @Before
    fun freshDatabase() {
        // The test runner gives each test a new app, but statics survive between tests. Both
        // cached sessions are cleared so the next access opens the new database.
        WorkoutRepository.daoSession = null
        // instance is private, so it is cleared through reflection.
        database.DaoSession::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun dailyTab(): MyDailyFragment {
        AppConfig.isNewUserGuideDone = true
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("page", 0)).setup().get()
        idle()
        val mainB = main.supportFragmentManager.fragments.filterIsInstance<MainBFragment>().single()
        return mainB.childFragmentManager.fragments.filterIsInstance<MyDailyFragment>().single()
    }

    @Test
    fun hidingAndReorderingCards_isSavedAndShownInThatOrder() {
        val settings = Robolectric.buildActivity(MyDailySettingActivity::class.java).setup().visible().get()
        idle()
        val list = settings.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        // A copy taken before the edits, to check later that saving neither lost nor added a card.
        val rows = settings.dataList.toList()
        // hide the water card (5) with its switch
        val waterRow = list.findViewHolderForItemId(5L)!!.itemView
        waterRow.findViewById<SwitchCompat>(R.id.switchCard)!!.performClick()
        idle()
        assertEquals(false, settings.cardStatusMap[5])
        // drag the calories card (3) to the top, as the drag manager reports it
        val from = settings.dataList.indexOf(3) + 1
        settings.settingAdapter.moveItem(from, 1)
        // The drag's end marks the list as changed, which shows the save buttons.
        settings.settingAdapter.onDragFinished()
        idle()
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.btnLayout)!!.visibility)
        settings.findViewById<View>(R.id.btnSave)!!.performClick()
        assertTrue(settings.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)

        val saved = DailySp.getCardConfig()!!
        assertEquals(3, saved.configList.first())
        assertEquals(false, saved.cardStatusMap[5])
        // Hiding and moving keep the same set of cards.
        assertEquals(rows.toSet(), saved.configList.toSet())

        val daily = dailyTab()
        val container = daily.view!!.findViewById<LinearLayout>(R.id.cardsContainer)!!
        val shown = (0 until container.childCount).map { container.getChildAt(it) }
        // The week history card always comes first, whatever the saved order.
        assertEquals(daily.weekHistoryCard, shown[0])
        assertEquals(daily.caloriesChartCard, shown[1])
        assertFalse(shown.contains(daily.waterCard))
        // Only cards whose saved status is true are shown, in saved order.
        val order = saved.configList.filter { saved.cardStatusMap[it] == true }
        val cardOf = mapOf(1 to daily.weightCard, 2 to daily.workoutChartCard, 3 to daily.caloriesChartCard, 4 to daily.stepCard, 5 to daily.waterCard)
        // drop(1) skips the week card; other children of the container are ignored.
        assertEquals(order.mapNotNull { cardOf[it] }, shown.drop(1).filter { it in cardOf.values })
    }

    @Test
    fun leavingWithUnsavedChanges_asks_andCancelLeavesWithoutSaving() {
        val before = DailySp.getCardConfig()!!.configList.toList()
        val settings = Robolectric.buildActivity(MyDailySettingActivity::class.java).setup().visible().get()
        idle()
        settings.settingAdapter.moveItem(settings.dataList.indexOf(3) + 1, 1)
        settings.settingAdapter.onDragFinished()
        // With unsaved changes, back asks instead of finishing.
        settings.onBackPressed()
        idle()
        assertFalse(settings.isFinishing)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button leaves without saving.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(settings.isFinishing)
        assertEquals(before, DailySp.getCardConfig()!!.configList.toList())
    }

    @Test
    fun weekCharts_comeFromTheSavedWorkoutRecords() {
        // Midnight today (milliseconds are not cleared).
        val dayStart = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0)
        }.timeInMillis
        // Two workouts today (50 + 30 = 80 kcal) and one 8 days back, which is outside the week.
        listOf(dayStart + 60_000L to 50.0, dayStart + 120_000L to 30.0, dayStart - 8 * 24 * 3600_000L to 99.0).forEach { (end, kcal) ->
            WorkoutDaoUtils.daoSession.workoutDao.insertOrReplace(Workout(100001L, 0, end - 600_000L, end, 600, 60, 10, 10, kcal))
        }
        val root = dailyTab().view!!
        val today = DailyCaloriesChartLayout.todayIndex()
        val workouts = root.findViewById<DailyWorkoutChartLayout>(R.id.dailyWorkoutChartLayout)!!.values
        val calories = root.findViewById<DailyCaloriesChartLayout>(R.id.dailyCaloriesChartLayout)!!.values
        assertEquals(2f, workouts[today], 0.01f)
        // The week totals equal today's values, so the workout from 8 days back is not counted.
        assertEquals(2f, workouts.sum(), 0.01f)
        assertEquals(80f, calories[today], 0.01f)
        assertEquals(80f, calories.sum(), 0.01f)
    }
}
