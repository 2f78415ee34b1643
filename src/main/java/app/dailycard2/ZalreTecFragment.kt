/*
 * Shows one body measure as a vertical list rebuilt from MeasureStore on every resume: the name,
 * the current value and goal, the add-record and set-goal rows, a chart and one row per stored
 * record. newInstance puts recordType in the arguments, and onCreateView reads it back and creates
 * the empty list held in content. refresh fills that list, and does nothing before the view
 * exists.
 */
package app.dailycard2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.billing.RoundUtil
import app.measure.MeasureStore
import app.measure.picker.ResultClickListener
import app.measure.picker.ZalreTecClickListener
import app.util2.FloatMath
import app.workout.util.BodyRecordHelper
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.view.BodyChartLayout
import common.util.unit.prefs.UnitPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One measure of the records screen (recordType 0 bust, 1 waist, 2 hip): its latest value and goal, the add-record
 * and set-goal buttons, a chart of its progress and the day-by-day history, newest first, in the user's length unit.
 */
class ZalreTecFragment : Fragment() {

    @JvmField
    var recordType = 0

    private var content: LinearLayout? = null

    companion object {
        @JvmStatic
        fun newInstance(recordType: Int): ZalreTecFragment =
            ZalreTecFragment().apply { arguments = bundleOf("recordType" to recordType) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws if the fragment was created without arguments rather than through newInstance.
        recordType = requireArguments().getInt("recordType")
        val layout = LinearLayout(requireContext())
        layout.orientation = LinearLayout.VERTICAL
        content = layout
        return layout
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    /** Rebuilds the page from the stored records. */
    fun refresh() {
        val content = content ?: return
        val context = requireContext()
        // Cleared first, so each resume rebuilds the rows instead of adding duplicates.
        content.removeAllViews()
        val lengthUnit = UnitPreferences.lengthUnit()
        // Unit 0 is centimeters; any other value shows inches.
        val unit = if (lengthUnit == 0) "cm" else "in"
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        addLine(content, BodyRecordHelper.getPartName(recordType, context), 18f)
        val current = MeasureStore.getDisplayValue(recordType)
        val goal = MeasureStore.getScaledValue(recordType)
        // A value of 0 or less shows as dashes; e.g. a current 72.5 with no goal gives "72.5 cm
        // Goal: --".
        addLine(
            content, (if (current > 0f) "$current $unit" else "-- $unit") +
                    "   Goal: " + (if (goal > 0f) "$goal $unit" else "--"), 14f
        )
        // Both rows are plain text views made clickable; each listener gets this fragment and 1.
        addLine(content, getString(R.string.s3_measure_add_record), 14f).setOnClickListener(ResultClickListener(this, 1))
        addLine(content, getString(R.string.s3_measure_set_goal), 14f).setOnClickListener(ZalreTecClickListener(this, 1))
        val chart = BodyChartLayout(context)
        chart.setRecords(recordType, lengthUnit)
        // 180 dp in pixels, e.g. 495 px at density 2.75.
        content.addView(chart, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (180 * resources.displayMetrics.density).toInt()))
        // Reverses the order loadRecords returns; each value is converted for the length unit and
        // rounded with scale 1.
        MeasureStore.loadRecords(recordType).reversed().forEach { record ->
            val value = RoundUtil.round(1, FloatMath.convertLength(lengthUnit, record.value.toFloat()))
            addLine(content, dateFormat.format(Date(record.date)) + "   " + value + " " + unit, 14f)
        }
    }

    private fun addLine(content: LinearLayout, text: String, size: Float): TextView {
        val view = TextView(content.context)
        view.text = text
        view.textSize = size
        content.addView(view)
        return view
    }
}
