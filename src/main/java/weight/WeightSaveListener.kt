/*
 * Saves a confirmed weight entry from the picker into DailyHealthHolder.adapter at the chosen
 * time. It then refreshes the record screen's indicator, chart and BMI and logs an analytics
 * event. Cancelling does nothing.
 */
package weight

import analytics.Analytics
import android.app.dly.detail.weight.WeightRecordActivity
import android.app.dly.model.DailyCardConfig
import android.app.dly.view.weightchart.WeightChartLayout
import calvavan.legsworkout.buttandleg.R
import chart.ChartFormat
import com.github.mikephil.charting.charts.LineChart
import daily.DailyHealthHolder
import app.measure.picker.WeightRecordListener
import util.startOfDay

class WeightSaveListener(private val activity: WeightRecordActivity) : WeightRecordListener {
    override fun onConfirm(weight: Double, unit: Int, time: Long) {
        DailyHealthHolder.adapter.setWeightAt(weight, time)
        DailyHealthHolder.adapter.setUnit(unit)
        activity.updateIndicator()
        // Reloads the chart for the day that contains the entry, then animates it along the x axis
        // for 1000 ms.
        activity.findViewById<WeightChartLayout>(R.id.weightChartLayout)!!.setChartData(time.startOfDay)

        DailyCardConfig.dailyCardConfigAdapter
        activity.findViewById<WeightChartLayout>(R.id.weightChartLayout)?.run {
            (chart as LineChart).animateX(1000, ChartFormat.defaultFormatter)
        }
        // Only an entry dated today, compared by start of day, calls unregisterListener.
        if (time.startOfDay == System.currentTimeMillis().startOfDay) {
            activity.unregisterListener()
        }
        activity.updateBmi()
        Analytics.logEvent(activity,"weight_update_save","")
    }

    override fun onCancel() {

    }
}
