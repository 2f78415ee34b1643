package android.app.dly.view.weightchart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import daily.DailyHealthData
import units.convertWeight
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The weight chart of the weight screen: the recorded weights (in the user's weight unit) of the 30 days
 * up to a day, one point per recorded day (x = day number), with the goal weight as a limit line.
 */
class WeightChartLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val chart: LineChart = LineChart(context)

    init {
        addView(chart, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        chart.setNoDataText("")
        chart.axisRight.isEnabled = false
        chart.xAxis.setGranularity(1f)
        chart.xAxis.setDrawGridLines(false)
    }

    /**
     * Shows the 30 days ending with the day of [time] (today when 0).
     */
    fun setChartData(time: Long) {
        val adapter = DailyHealthData.dailyHealthDataAdapter
        val unit = adapter.getWeightUnit()
        val endTime = if (time == 0L) System.currentTimeMillis() else time
        // Local day number: the zone's offset at endTime is added before dividing by a day, so
        // 01:00 local time in UTC+8 counts as that local day, not the UTC day before.
        val endDay = TimeUnit.MILLISECONDS.toDays(endTime + TimeZone.getDefault().getOffset(endTime))
        // 29 days back plus endDay itself gives the 30 days shown.
        val startDay = endDay - 29

        val entries = ArrayList<Entry>()
        for ((dayStart, weight) in adapter.getWeightRecords()) {
            // A record's day is taken at its noon, so a local day start lands on its own local day
            // number for zone offsets within 12 hours.
            val day = TimeUnit.MILLISECONDS.toDays(dayStart + TimeUnit.HOURS.toMillis(12))
            if (day in startDay..endDay) {
                entries.add(Entry(day.toFloat(), convertWeight(unit, weight.toDouble()).toFloat()))
            }
        }

        val yAxis = chart.axisLeft
        // Old goal lines are cleared first, so repeated calls don't stack them.
        yAxis.getLimitLines().clear()
        val goal = adapter.getGoalWeight()
        if (goal > 0) {
            yAxis.addLimitLine(LimitLine(convertWeight(unit, goal).toFloat()))
        }

        // The 30-day x range is set before the empty check, so it is set on both paths.
        chart.xAxis.setAxisMinimum(startDay.toFloat())
        chart.xAxis.setAxisMaximum(endDay.toFloat())
        if (entries.isEmpty()) {
            chart.clear()
            return
        }
        val dataSet = LineDataSet(entries, "weight").apply {
            color = Color.parseColor("#FF6D3F")
            setCircleColor(Color.parseColor("#FF6D3F"))
            setLineWidth(2f)
            setDrawValues(false)
        }
        val data = LineData()
        data.addDataSet(dataSet)
        chart.data = data
        chart.notifyDataSetChanged()
        chart.invalidate()
    }
}
