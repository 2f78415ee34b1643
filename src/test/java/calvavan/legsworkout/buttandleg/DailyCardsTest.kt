package calvavan.legsworkout.buttandleg

import android.app.Activity
import android.app.dly.data.DailySp
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 9: the Daily tab's cards, hidden and reordered in MyDailySettingActivity, shown in that order. */
@RunWith(RobolectricTestRunner::class)
class DailyCardsTest {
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
        val rows = settings.dataList.toList()
        // hide the water card (5) with its switch
        val waterRow = list.findViewHolderForItemId(5L)!!.itemView
        waterRow.findViewById<SwitchCompat>(R.id.switchCard)!!.performClick()
        idle()
        assertEquals(false, settings.cardStatusMap[5])
        // drag the calories card (3) to the top, as the drag manager reports it
        val from = settings.dataList.indexOf(3) + 1
        settings.settingAdapter.moveItem(from, 1)
        settings.settingAdapter.onDragFinished()
        idle()
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.btnLayout)!!.visibility)
        settings.findViewById<View>(R.id.btnSave)!!.performClick()
        assertTrue(settings.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)

        val saved = DailySp.getCardConfig()!!
        assertEquals(3, saved.configList.first())
        assertEquals(false, saved.cardStatusMap[5])
        assertEquals(rows.toSet(), saved.configList.toSet())

        val daily = dailyTab()
        val container = daily.view!!.findViewById<LinearLayout>(R.id.cardsContainer)!!
        val shown = (0 until container.childCount).map { container.getChildAt(it) }
        assertEquals(daily.weekHistoryCard, shown[0])
        assertEquals(daily.caloriesChartCard, shown[1])
        assertFalse(shown.contains(daily.waterCard))
        val order = saved.configList.filter { saved.cardStatusMap[it] == true }
        val cardOf = mapOf(1 to daily.weightCard, 2 to daily.workoutChartCard, 3 to daily.caloriesChartCard, 4 to daily.stepCard, 5 to daily.waterCard)
        assertEquals(order.mapNotNull { cardOf[it] }, shown.drop(1).filter { it in cardOf.values })
    }
}
