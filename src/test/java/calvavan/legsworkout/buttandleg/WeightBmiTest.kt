package calvavan.legsworkout.buttandleg

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.bmi.BMIView
import androidx.appcompat.widget.picker.NumberPickerView
import app.measure.AppConfig
import calvavan.legsworkout.buttandleg.ui.MainActivity
import calvavan.legsworkout.buttandleg.ui.activity.MyWeightRecordActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MainBFragment
import calvavan.legsworkout.buttandleg.ui.fragment.MyDailyFragment
import daily.DailyHealthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Weight, height and BMI in MyWeightRecordActivity (kg and lb), and the weight goal of the Daily tab. */
@RunWith(RobolectricTestRunner::class)
class WeightBmiTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Turns a picker to an entry the way its scroll does when it settles: the value, then its listener. */
    private fun pick(dialog: Dialog, id: Int, entry: String) {
        val picker = dialog.findViewById<NumberPickerView>(id)!!
        val old = picker.value
        val index = picker.displayedValues.indexOf(entry)
        // On failure, the message lists the picker's entries.
        assertTrue("$entry in ${picker.displayedValues.toList()}", index >= 0)
        // Setting the value alone does not reach the listener, so the listener is called here with
        // the old and new index. If no listener is set, nothing is called.
        picker.value = index
        val field = NumberPickerView::class.java.getDeclaredField("onValueChangeListener").apply { isAccessible = true }
        (field.get(picker) as NumberPickerView.e_2?)?.a(picker, old, index)
    }

    /**
     * The whole and decimal pickers are joined: "70" and ".0" give "70.0".
     */
    private fun shownWeight(dialog: Dialog) =
        dialog.findViewById<NumberPickerView>(R.id.integerPicker1)!!.contentByCurrValue +
            dialog.findViewById<NumberPickerView>(R.id.decimalPicker1)!!.contentByCurrValue

    @Test
    fun weight70kgAt175cm_showsBmi_andLbShowsTheSameRecord() {
        val activity = Robolectric.buildActivity(MyWeightRecordActivity::class.java).setup().get()
        idle()
        // The record dialog takes two confirmations, btnPositive1 and then btnPositive2.
        activity.findViewById<View>(R.id.btnRecord)!!.performClick()
        var dialog = ShadowDialog.getLatestDialog()
        pick(dialog, R.id.integerPicker1, "70")
        pick(dialog, R.id.decimalPicker1, ".0")
        dialog.findViewById<View>(R.id.btnPositive1)!!.performClick()
        dialog.findViewById<View>(R.id.btnPositive2)!!.performClick()
        idle()

        activity.findViewById<View>(R.id.btnCalBmi)!!.performClick()
        val height = ShadowDialog.getLatestDialog()
        pick(height, R.id.integerPicker, "175")
        height.findViewById<View>(R.id.btnPositive)!!.performClick()
        idle()
        assertEquals(175f, DailyHealthData.dailyHealthDataAdapter.height, 0.01f)
        // 70 / 1.75² = 70 / 3.0625 = 22.857.
        assertEquals(22.86f, activity.findViewById<BMIView>(R.id.bmiView)!!.BMIValue, 0.05f)

        activity.findViewById<View>(R.id.btnRecord)!!.performClick()
        dialog = ShadowDialog.getLatestDialog()
        assertEquals("70.0", shownWeight(dialog))
        pick(dialog, R.id.unitPicker1, "lbs")
        // 70 × 2.2046226 = 154.32, shown as 154.3.
        assertEquals("154.3", shownWeight(dialog))
        dialog.findViewById<View>(R.id.btnPositive1)!!.performClick()
        dialog.findViewById<View>(R.id.btnPositive2)!!.performClick()
        idle()
        // Saving in lbs stores weightUnit as 0.
        assertEquals(0, DailyHealthData.dailyHealthDataAdapter.weightUnit)
        activity.findViewById<View>(R.id.btnRecord)!!.performClick()
        assertEquals("154.3", shownWeight(ShadowDialog.getLatestDialog()))
        // The BMI is unchanged, because 154.3 lb is the same 70 kg record.
        assertEquals(22.86f, activity.findViewById<BMIView>(R.id.bmiView)!!.BMIValue, 0.05f)

        // a height picked in ft · in is kept in cm (one decimal): 5 ft 9 in = 175.26 cm
        activity.findViewById<View>(R.id.btnCalBmi)!!.performClick()
        val feet = ShadowDialog.getLatestDialog()
        pick(feet, R.id.unitPicker, "ft · in")
        pick(feet, R.id.integerPicker, "5")
        pick(feet, R.id.decimalPicker, "9")
        feet.findViewById<View>(R.id.btnPositive)!!.performClick()
        idle()
        // The stored one-decimal value, 175.3, is within 0.05 of 175.26.
        assertEquals(175.26f, DailyHealthData.dailyHealthDataAdapter.height, 0.05f)
    }

    @Test
    fun goalBelowTheCurrentWeight_isSavedAndShownOnTheWeightCard() {
        AppConfig.isNewUserGuideDone = true
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("page", 0)).setup().get()
        idle()
        val daily = main.supportFragmentManager.fragments.filterIsInstance<MainBFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<MyDailyFragment>().single()
        val root = daily.view!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the card's click throttle counts from boot
        root.findViewById<View>(R.id.btnSetGoal)!!.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        pick(dialog, R.id.integerPicker, "60")
        pick(dialog, R.id.decimalPicker, ".0")
        dialog.findViewById<View>(R.id.btnPositive)!!.performClick()
        idle()

        val store = DailyHealthData.dailyHealthDataAdapter
        // store.weight is compared directly with the goal, so both are in the same unit.
        assertTrue(store.goalWeight < store.weight)
        // The goal is stored in pounds: 60 kg × 2.2046226 = 132.28, and dividing back gives 60.
        assertEquals(60.0, store.goalWeight / 2.2046226, 0.05)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.weightLayout)!!.visibility)
        // The weight left is the current weight in kg minus 60, to one decimal, formatted in the
        // default locale.
        val left = String.format("%.1f", store.weight / 2.2046226 - 60.0)
        assertEquals(main.getString(R.string.xx_dist_left, left, "kg"), root.findViewById<TextView>(R.id.tvWeightLeft)!!.text.toString())
    }
}
