package calvavan.legsworkout.buttandleg

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import app.measure.AppConfig
import app.measure.MeasureStore
import calvavan.legsworkout.buttandleg.ui.MainActivity
import calvavan.legsworkout.buttandleg.ui.activity.ZalreTecRecordActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MainBFragment
import calvavan.legsworkout.buttandleg.ui.fragment.MyDailyFragment
import calvavan.legsworkout.buttandleg.view.ZalreTecCardView
import com.google.android.material.tabs.TabLayout
import common.util.unit.prefs.UnitPreferences
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Issue 12: body measurements. The picker screen and the goal dialog are still excluded, so the waist record is
 * stored through MeasureStore.saveValue as the picker's confirm does; the Daily card and the records screen show it.
 */
@RunWith(RobolectricTestRunner::class)
class BodyMeasureTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(group: ViewGroup): List<String> = (0 until group.childCount).flatMap {
        when (val child = group.getChildAt(it)) {
            is TextView -> listOf(child.text.toString())
            is ViewGroup -> texts(child)
            else -> emptyList()
        }
    }

    private fun waistOnCard(): List<String> {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("page", 0)).setup().get()
        idle()
        val daily = main.supportFragmentManager.fragments.filterIsInstance<MainBFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<MyDailyFragment>().single()
        val card = daily.view!!.findViewById<ZalreTecCardView>(R.id.zalreTecCardView)!!
        (card.getChildAt(0) as TabLayout).getTabAt(1)!!.view.performClick()
        return texts(card)
    }

    private fun recordsScreen(): List<String> {
        val records = Robolectric.buildActivity(ZalreTecRecordActivity::class.java).setup().get()
        return texts(records.window.decorView as ViewGroup)
    }

    @Test
    fun waistRecord_isShownOnTheCardAndTheRecordsScreen_inCmAndInches() {
        AppConfig.isNewUserGuideDone = true
        UnitPreferences.setHeightUnit(0)
        MeasureStore.saveValue(70.0, 1, 0, System.currentTimeMillis())

        assertTrue(waistOnCard().toString(), waistOnCard().contains("70.0 cm"))
        assertTrue(recordsScreen().any { it.endsWith("70.0 cm") && !it.startsWith("--") })

        UnitPreferences.setHeightUnit(3)
        assertTrue(waistOnCard().toString(), waistOnCard().contains("27.6 in"))
        assertTrue(recordsScreen().toString(), recordsScreen().any { it.endsWith("27.6 in") })
    }
}
