package calvavan.legsworkout.buttandleg.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.billing.RoundUtil
import app.measure.MeasureStore
import app.util2.FloatMath
import app.workout.util.BodyRecordHelper
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import zalretec.ListAxisFormatter

/**
 * Line chart of one body measure's history: one point per recorded day, in the given length unit;
 * the x axis shows the days ([labels]).
 */
class BodyChartLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val chart = LineChart(context)

    /** The day label of each point, in order. */
    var labels: List<String>? = null

    init {
        addView(chart, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        chart.description.isEnabled = false
        chart.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        chart.xAxis.setGranularity(1f)
        chart.xAxis.setValueFormatter(ListAxisFormatter(this))
    }

    /** Shows the history of the measure [type] (0 = bust, 1 = waist, 2 = hip) in [lengthUnit] (0 = cm, 3 = inch). */
    fun setRecords(type: Int, lengthUnit: Int) {
        val records = MeasureStore.loadRecords(type)
        val format = SimpleDateFormat("MM/dd", Locale.getDefault())
        labels = records.map { format.format(Date(it.date)) }
        val entries = ArrayList<Entry>()
        records.forEachIndexed { index, record ->
            val value = RoundUtil.round(1, FloatMath.convertLength(lengthUnit, record.value.toFloat()))
            entries.add(Entry(index.toFloat(), value.toFloat()))
        }
        if (entries.isEmpty()) {
            chart.clear()
            return
        }
        // the x axis spans the points' days only, so the formatter is asked for no label beyond them
        chart.xAxis.setAxisMinimum(-0.5f)
        chart.xAxis.setAxisMaximum(entries.size - 0.5f)
        val data = LineData()
        data.addDataSet(LineDataSet(entries, BodyRecordHelper.getPartName(type, context)))
        chart.setData(data)
        chart.invalidate()
    }
}
