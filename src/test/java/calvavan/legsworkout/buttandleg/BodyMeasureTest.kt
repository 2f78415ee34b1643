package calvavan.legsworkout.buttandleg

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Body measurements. The Daily card opens the records screen; there the waist is recorded through the record
 * dialog (measure, value, date) and its goal set through the goal dialog (start value, goal); the card and the records
 * screen show them. A record given an earlier date on the dialog's date step keeps that date.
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
        // Each call builds a new MainActivity, so the card reads the values stored at that moment.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("page", 0)).setup().get()
        idle()
        val daily = main.supportFragmentManager.fragments.filterIsInstance<MainBFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<MyDailyFragment>().single()
        val card = daily.view!!.findViewById<ZalreTecCardView>(R.id.zalreTecCardView)!!
        (card.getChildAt(0) as TabLayout).getTabAt(1)!!.view.performClick()
        return texts(card)
    }

    private fun recordsScreen(): Activity = Robolectric.buildActivity(ZalreTecRecordActivity::class.java).setup().get()

    /** The records screen of a user past the guide, with lengths in cm. */
    private fun recordsInCm(): Activity {
        AppConfig.isNewUserGuideDone = true
        UnitPreferences.setHeightUnit(0)
        return recordsScreen()
    }

    private fun shown(activity: Activity) = texts(activity.window.decorView as ViewGroup)

    /** Clicks the records screen's button [label] of the waist (the buttons come bust, waist, hip). */
    private fun openWaistDialog(records: Activity, label: Int): Dialog {
        val buttons = ArrayList<View>()
        // Every measure has a button with this label; in layout order, index 1 is the waist's.
        records.window.decorView.findViewsWithText(buttons, records.getString(label), View.FIND_VIEWS_WITH_TEXT)
        buttons[1].performClick()
        return ShadowDialog.getLatestDialog()
    }

    private fun pick(dialog: Dialog, id: Int, entry: String) {
        val picker = dialog.findViewById<NumberPickerView>(id)!!
        // Picks by the shown text, not by index, so the wheel's range can change; if the entry is
        // missing, the message lists the choices.
        picker.value = picker.displayedValues.indexOf(entry).also { assertTrue("$entry in ${picker.displayedValues.toList()}", it >= 0) }
    }

    /** The add-record dialog's three steps: the body part, the value [whole].0, the date ([date] on the step), confirm. */
    private fun record(dialog: Dialog, part: String, whole: String, date: () -> Unit = {}) {
        pick(dialog, R.id.bodyPartPicke1, part)
        dialog.findViewById<View>(R.id.btnPositive1)!!.performClick()
        pick(dialog, R.id.integerPicker2, whole)
        pick(dialog, R.id.decimalPicker2, ".0")
        dialog.findViewById<View>(R.id.btnPositive2)!!.performClick()
        // Runs between the value step and the last confirm; with no action the date stays today.
        date()
        dialog.findViewById<View>(R.id.btnPositive3)!!.performClick()
    }

    /** Drags the wheel [wheel] (five entries high) down by one entry and lets go: the entry before the selected one. */
    private fun dragDownOneEntry(wheel: View) {
        val x = wheel.width / 2f
        val y = wheel.height / 2f
        // One entry is a fifth of the wheel height, e.g. 500 px → 100 px.
        val entry = (wheel.height / 5).toFloat()
        val t = SystemClock.uptimeMillis()
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // The move and release come 1 s and 5 s after the press, so velocity stays low and the
        // wheel settles one entry down instead of flinging.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + entry, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, x, y + entry, 0))
        // Lets the wheel finish settling before the next step reads it.
        idle()
    }

    @Test
    fun waistRecord_isShownOnTheCardAndTheRecordsScreen_inCmAndInches() {
        val records = recordsInCm()
        val dialog = openWaistDialog(records, R.string.s3_measure_add_record)
        record(dialog, records.getString(R.string.waist), "70")
        idle()
        // Index 1 is the waist.
        assertEquals(70.0f, MeasureStore.getDisplayValue(1), 0.01f)

        assertTrue(waistOnCard().toString(), waistOnCard().contains("70.0 cm"))
        assertTrue(shown(records).toString(), shown(records).any { it.endsWith("70.0 cm") && !it.startsWith("--") })

        // Unit 3 shows inches: 70 cm / 2.54 = 27.56 → "27.6 in".
        UnitPreferences.setHeightUnit(3)
        assertTrue(waistOnCard().toString(), waistOnCard().contains("27.6 in"))
        // A new records screen, so it reads the new unit.
        assertTrue(shown(recordsScreen()).toString(), shown(recordsScreen()).any { it.endsWith("27.6 in") })

        // a record made in inches is kept in cm
        val inches = openWaistDialog(records, R.string.s3_measure_add_record)
        // Picked while the unit is inches: the wheel value is 40 in.
        record(inches, records.getString(R.string.hip), "40")
        assertEquals(40.0f, MeasureStore.getDisplayValue(2), 0.01f)
        UnitPreferences.setHeightUnit(0)
        // Stored in cm: 40 × 2.54 = 101.6.
        assertEquals(101.6f, MeasureStore.getDisplayValue(2), 0.01f)
    }

    @Test
    fun waistGoal_isSavedWithItsStartValue_andShownOnTheRecordsScreenAndCard() {
        val records = recordsInCm()
        val dialog = openWaistDialog(records, R.string.s3_measure_set_goal)
        // The goal dialog's first step is the start value (80.0), its second the goal (72.5).
        pick(dialog, R.id.integerPicker1, "80")
        pick(dialog, R.id.decimalPicker1, ".0")
        dialog.findViewById<View>(R.id.btnPositive1)!!.performClick()
        pick(dialog, R.id.integerPicker2, "72")
        pick(dialog, R.id.decimalPicker2, ".5")
        dialog.findViewById<View>(R.id.btnPositive2)!!.performClick()
        idle()

        // getScaledValue(1) holds the goal; getScaledThreshold(1) holds the start value.
        assertEquals(72.5f, MeasureStore.getScaledValue(1), 0.01f)
        assertEquals(80.0f, MeasureStore.getScaledThreshold(1), 0.01f)
        assertTrue(shown(records).toString(), shown(records).any { it.endsWith("Goal: 72.5 cm") })
        val card = waistOnCard()
        assertTrue(card.toString(), card.contains("Goal: 72.5 cm") && card.contains("Start: 80.0 cm"))
    }

    @Test
    fun waistRecord_datedAYearBack_keepsItsDate_andIsTheWaistValue() {
        val records = recordsInCm()
        val dialog = openWaistDialog(records, R.string.s3_measure_add_record)
        record(dialog, records.getString(R.string.waist), "77") {
            idle()
            val calendar = dialog.findViewById<ViewGroup>(R.id.calendarPickerView)!!
            val year = calendar.getChildAt(0)
            // the wheel is as high as its text, which Robolectric's graphics don't measure: the calendar's height, as on a phone
            year.layout(year.left, 0, year.right, calendar.height)
            // One entry down on the year wheel is the year before.
            dragDownOneEntry(year)
        }
        idle()

        // Today minus one year, in the rows' "yyyy-MM-dd" format.
        val yearBack = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.time
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(yearBack)
        // There must be a row for that date, and the waist must now show 77.0 cm.
        assertTrue(shown(records).toString(), shown(records).contains("$day   77.0 cm") && shown(records).any { it.startsWith("77.0 cm") })
    }
}
