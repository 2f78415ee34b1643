package calvavan.legsworkout.buttandleg

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import app.measure.AppConfig
import app.measure.MeasureStore
import calvavan.legsworkout.buttandleg.ui.MainActivity
import calvavan.legsworkout.buttandleg.ui.activity.ZalreTecRecordActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MainBFragment
import calvavan.legsworkout.buttandleg.ui.fragment.MyDailyFragment
import calvavan.legsworkout.buttandleg.view.ZalreTecCardView
import com.google.android.material.tabs.TabLayout
import common.util.unit.prefs.UnitPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Issue 12: body measurements. The Daily card opens the records screen; there the waist is recorded through the record
 * dialog (measure, value, date) and its goal set through the goal dialog (start value, goal); the card and the records
 * screen show them.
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

    private fun recordsScreen(): Activity = Robolectric.buildActivity(ZalreTecRecordActivity::class.java).setup().get()

    private fun shown(activity: Activity) = texts(activity.window.decorView as ViewGroup)

    /** Clicks the records screen's button [label] of the waist (the buttons come bust, waist, hip). */
    private fun openWaistDialog(records: Activity, label: Int): Dialog {
        val buttons = ArrayList<View>()
        records.window.decorView.findViewsWithText(buttons, records.getString(label), View.FIND_VIEWS_WITH_TEXT)
        buttons[1].performClick()
        return ShadowDialog.getLatestDialog()
    }

    private fun pick(dialog: Dialog, id: Int, entry: String) {
        val picker = dialog.findViewById<NumberPickerView>(id)!!
        picker.value = picker.displayedValues.indexOf(entry).also { assertTrue("$entry in ${picker.displayedValues.toList()}", it >= 0) }
    }

    /** The add-record dialog's three steps: the body part, the value [whole].0, confirm. */
    private fun record(dialog: Dialog, part: String, whole: String) {
        pick(dialog, R.id.bodyPartPicke1, part)
        dialog.findViewById<View>(R.id.btnPositive1)!!.performClick()
        pick(dialog, R.id.integerPicker2, whole)
        pick(dialog, R.id.decimalPicker2, ".0")
        dialog.findViewById<View>(R.id.btnPositive2)!!.performClick()
        dialog.findViewById<View>(R.id.btnPositive3)!!.performClick()
    }

    @Test
    fun waistRecord_isShownOnTheCardAndTheRecordsScreen_inCmAndInches() {
        AppConfig.isNewUserGuideDone = true
        UnitPreferences.setHeightUnit(0)
        val records = recordsScreen()
        val dialog = openWaistDialog(records, R.string.s3_measure_add_record)
        record(dialog, records.getString(R.string.waist), "70")
        idle()
        assertEquals(70.0f, MeasureStore.getDisplayValue(1), 0.01f)

        assertTrue(waistOnCard().toString(), waistOnCard().contains("70.0 cm"))
        assertTrue(shown(records).toString(), shown(records).any { it.endsWith("70.0 cm") && !it.startsWith("--") })

        UnitPreferences.setHeightUnit(3)
        assertTrue(waistOnCard().toString(), waistOnCard().contains("27.6 in"))
        assertTrue(shown(recordsScreen()).toString(), shown(recordsScreen()).any { it.endsWith("27.6 in") })

        // a record made in inches is kept in cm
        val inches = openWaistDialog(records, R.string.s3_measure_add_record)
        record(inches, records.getString(R.string.hip), "40")
        assertEquals(40.0f, MeasureStore.getDisplayValue(2), 0.01f)
        UnitPreferences.setHeightUnit(0)
        assertEquals(101.6f, MeasureStore.getDisplayValue(2), 0.01f)
    }

    @Test
    fun waistGoal_isSavedWithItsStartValue_andShownOnTheRecordsScreenAndCard() {
        AppConfig.isNewUserGuideDone = true
        UnitPreferences.setHeightUnit(0)
        val records = recordsScreen()
        val dialog = openWaistDialog(records, R.string.s3_measure_set_goal)
        pick(dialog, R.id.integerPicker1, "80")
        pick(dialog, R.id.decimalPicker1, ".0")
        dialog.findViewById<View>(R.id.btnPositive1)!!.performClick()
        pick(dialog, R.id.integerPicker2, "72")
        pick(dialog, R.id.decimalPicker2, ".5")
        dialog.findViewById<View>(R.id.btnPositive2)!!.performClick()
        idle()

        assertEquals(72.5f, MeasureStore.getScaledValue(1), 0.01f)
        assertEquals(80.0f, MeasureStore.getScaledThreshold(1), 0.01f)
        assertTrue(shown(records).toString(), shown(records).any { it.endsWith("Goal: 72.5 cm") })
        val card = waistOnCard()
        assertTrue(card.toString(), card.contains("Goal: 72.5 cm") && card.contains("Start: 80.0 cm"))
    }
}
