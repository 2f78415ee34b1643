package calvavan.legsworkout.buttandleg.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.billing.RoundUtil
import app.measure.MeasureStore
import app.util2.FloatMath
import app.workout.util.BodyRecordHelper
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.view.BodyChartLayout
import common.util.unit.prefs.UnitPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ui.bodyrecord.BodyRecordPickerDialog
import ui.bodyrecord.GoalPickerDialog
import ui.bodyrecord.OnPositionListener
import ui.bodyrecord.OnConfirmListener

/**
 * Body-measure records (bust, waist, hip): for each measure its latest value, goal, a chart of its
 * progress and the day-by-day history, newest first, in the user's length unit.
 */
class ZalreTecRecordActivity : AppCompatActivity() {

    private lateinit var content: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.body_measurements_card)
        val scroll = ScrollView(this)
        content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        content.setPadding(padding, padding, padding, padding)
        scroll.addView(content)
        setContentView(scroll)
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    /** Rebuilds the lists from the stored records. */
    fun refresh() {
        content.removeAllViews()
        val lengthUnit = UnitPreferences.lengthUnit()
        val unit = if (lengthUnit == 0) "cm" else "in"
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        for (type in 0..2) {
            addLine(BodyRecordHelper.getPartName(type, this), 18f)
            val current = MeasureStore.getDisplayValue(type)
            val goal = MeasureStore.getScaledValue(type)
            addLine(
                (if (current > 0f) "$current $unit" else "-- $unit") +
                        "   Goal: " + (if (goal > 0f) "$goal $unit" else "--"), 14f
            )
            val recordButton = TextView(this)
            recordButton.text = getString(R.string.s3_measure_add_record)
            recordButton.setOnClickListener { showRecordDialog(type) }
            content.addView(recordButton)
            val goalButton = TextView(this)
            goalButton.text = getString(R.string.s3_measure_set_goal)
            goalButton.setOnClickListener { showGoalDialog(type) }
            content.addView(goalButton)
            val chart = BodyChartLayout(this)
            chart.setRecords(type, lengthUnit)
            content.addView(chart, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (180 * resources.displayMetrics.density).toInt()))
            MeasureStore.loadRecords(type).reversed().forEach { record ->
                val value = RoundUtil.round(1, FloatMath.convertLength(lengthUnit, record.value.toFloat()))
                addLine(dateFormat.format(Date(record.date)) + "   " + value + " " + unit, 14f)
            }
        }
    }

    /** The record dialog (measure, value, date), on [type] when every measure has a value; the lists are rebuilt once it has saved. */
    fun showRecordDialog(type: Int) {
        val dialog = BodyRecordPickerDialog(type, this)
        dialog.listener = object : OnPositionListener {
            override fun onPositionSelected(position: Int) = dialog.show()
            override fun onPositionChanged(position: Int) = refresh()
        }
        dialog.show()
    }

    /** The goal dialog of a measure (its start value, then its goal); the lists are rebuilt once it has saved. */
    fun showGoalDialog(type: Int) {
        val dialog = GoalPickerDialog(this, type)
        dialog.pendingCallback = object : OnConfirmListener {
            override fun onValueConfirmed(measureType: Int) {}
            override fun onCancelled() = refresh()
        }
        dialog.show()
    }

    private fun addLine(text: String, size: Float) {
        val view = TextView(this)
        view.text = text
        view.textSize = size
        content.addView(view)
    }
}
