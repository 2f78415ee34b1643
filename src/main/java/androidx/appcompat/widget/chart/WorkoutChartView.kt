/*
 * Shows seven daily values as bars in an MPAndroidChart bar chart (mBarChart, from the inflated
 * layout), with a dashed limit line for the per-day average and an optional value marker. The
 * constructor copies styled attributes into the color and flag fields, then, when autoInflate is
 * true, setupChart inflates the layout, configures the axes and the DailyChartRenderer, and binds
 * an empty week for today. Callers then use bindValues or bindEmptyData, which build
 * WorkoutBarDataSet objects, pass them through applyData, set the average line and highlight one
 * bar. The renderer copies the text colors and highLightTodayOnly only once, inside setupChart, so
 * those fields must be set before it runs.
 */
package androidx.appcompat.widget.chart

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import calvavan.legsworkout.buttandleg.R
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import app.util2.DoubleUtils
import kotlinx.android.synthetic.main.layout_workout_chart_view.view.*
import timeformat.TimeFormatter
import timeutil.DateState
import app.billing.LanguageUtil
import workoutchart.DailyChartRenderer
import workoutchart.WorkoutBarDataSet
import workoutchart.WorkoutChartMarker

class WorkoutChartView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var chartMarker: WorkoutChartMarker? = null
    var averageValue: Float = 0f
    var totalValue: Float = 0f
    var onValueSelectedListener: OnChartValueSelectedListener? = null
    var targetValue: Float = 0f
    /**
     * Each of these fields keeps its initial value unless a matching attribute is present in the
     * layout XML.
     */
    var emptyColor = Color.parseColor("#88FFD4B3")
    var highLightColor = Color.parseColor("#FF7000")
    var triangleColor = Color.parseColor("#FF7000")
    var dataColor = Color.parseColor("#FFA000")
    var shadowColor = Color.parseColor("#EEEEEE")
    var shadowHighLightColor = Color.parseColor("#EEEEEE")
    var showBottomIndicator: Boolean = true
    var autoInflate = true
    var showMaxMarkerDefault = true
    var highLightTodayOnly = true

    var showShadow: Boolean = false
    var markerColor: Int = 0
    /**
     * Zero means no color was set, and setCharAverageLine then uses the color resource instead.
     */
    var averageLineColor: Int = 0
    var bottomTextColor: Int = 0
    var bottomHighlightTextColor: Int = 0
    var showMarker: Boolean = false
    var markerSupportDecimal: Boolean = false

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.WorkoutChartView_AttributeSet)
            val dCount = ta.indexCount
            if (dCount > 0) {
                // The loop only visits attributes that are set in the XML, so absent attributes
                // leave the field initializers in place.
                for (index in 0 until dCount) {
                    val attr = ta.getIndex(index)
                    when (attr) {
                        R.styleable.WorkoutChartView_AttributeSet_wcv_showShadow -> showShadow = ta.getBoolean(attr, false)
                        R.styleable.WorkoutChartView_AttributeSet_wcv_emptyColor -> emptyColor = ta.getColor(attr, Color.parseColor("#FFD4B3"))
                        R.styleable.WorkoutChartView_AttributeSet_wcv_highlightColor -> highLightColor = ta.getColor(attr, Color.parseColor("#FF7000"))
                        R.styleable.WorkoutChartView_AttributeSet_wcv_dataColor -> dataColor = ta.getColor(attr, Color.parseColor("#FFA000"))
                        R.styleable.WorkoutChartView_AttributeSet_wcv_shadowColor -> shadowColor = ta.getColor(attr, Color.parseColor("#EEEEEE"))
                        R.styleable.WorkoutChartView_AttributeSet_wcv_markerColor -> markerColor = ta.getColor(attr, 0)
                        R.styleable.WorkoutChartView_AttributeSet_wcv_averageLineColor -> averageLineColor = ta.getColor(attr, 0)
                        R.styleable.WorkoutChartView_AttributeSet_wcv_bottomTextColor -> bottomTextColor = ta.getColor(attr, 0)
                        R.styleable.WorkoutChartView_AttributeSet_wcv_bottomHighlightTextColor -> bottomHighlightTextColor = ta.getColor(attr, 0)
                        R.styleable.WorkoutChartView_AttributeSet_wcv_showMarker -> showMarker = ta.getBoolean(attr, false)
                        R.styleable.WorkoutChartView_AttributeSet_wcv_autoInflate -> autoInflate = ta.getBoolean(attr, true)
                        R.styleable.WorkoutChartView_AttributeSet_wcv_showBottomIndicator -> showBottomIndicator = ta.getBoolean(attr, true)
                        R.styleable.WorkoutChartView_AttributeSet_wcv_markerSupportDecimal -> markerSupportDecimal = ta.getBoolean(attr, false)
                        R.styleable.WorkoutChartView_AttributeSet_wcv_showMaxMarkerDefault -> showMaxMarkerDefault = ta.getBoolean(attr, true)
                        R.styleable.WorkoutChartView_AttributeSet_wcv_highLightTodayOnly -> highLightTodayOnly = ta.getBoolean(attr, true)
                    }
                }
            }
            ta.recycle()
        }
        // Reading autoInflate from the attributes first lets a layout switch it off, so a caller
        // can adjust fields and call setupChart itself; mBarChart only exists after that
        // inflation.
        if (autoInflate)
            setupChart()

    }

    fun setupChart() {
        LayoutInflater.from(context).inflate(R.layout.layout_workout_chart_view, this)

        mBarChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                onValueSelectedListener?.onValueSelected(e, h)
            }

            override fun onNothingSelected() {
                onValueSelectedListener?.onNothingSelected()
            }
        })
        mBarChart.setPinchZoom(false)
        mBarChart.setScaleEnabled(false)
        mBarChart.setDescription(null)
        mBarChart.legend.isEnabled = false


        // highLightTodayOnly is handed to the renderer here, so changing the field later does not
        // affect drawing, though bindValues still reads it.
        val dailyChartRender = DailyChartRenderer(context, mBarChart, mBarChart.animator, mBarChart.viewPortHandler, highLightTodayOnly)

        dailyChartRender.bottomTextColor = bottomTextColor
        dailyChartRender.bottomHighlightTextColor = bottomHighlightTextColor


        mBarChart.setRenderer(dailyChartRender)


        mBarChart.setDrawValueAboveBar(true)
        mBarChart.setDrawBarShadow(showShadow)
        mBarChart.setHighlightPerDragEnabled(false)

        // Seven is the number of bars every bind method creates, so the whole week fits in view.
        mBarChart.setVisibleXRangeMaximum(7f)


        val xAxis = mBarChart.xAxis
        xAxis.position = com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(false)
        xAxis.axisLineColor = Color.parseColor("#ff000000")
        xAxis.axisLineWidth = 1f
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(false)
        xAxis.typeface = Typeface.create("sans-serif", Typeface.NORMAL)


        mBarChart.axisRight.isEnabled = false
        val yAxis = mBarChart.axisLeft
        yAxis.isEnabled = true
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(false)
        yAxis.enableGridDashedLine(20f, 20f, 0f)
        yAxis.gridLineWidth = 1.2f
        yAxis.setDrawLabels(false)


        yAxis.labelCount = 5
        yAxis.setLabelCount(yAxis.labelCount, false)
        yAxis.setPosition(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.OUTSIDE_CHART)

        // A fixed zero minimum keeps bars on the baseline; bindEmptyData pins the maximum to 1,
        // and bindValues clears that again.
        yAxis.axisMinimum = 0f


        // The current day is used as both ends of the range and as the target, so the empty chart
        // marks only today.
        val currentDayOfWeek = DoubleUtils.getDayOfWeek(System.currentTimeMillis()).toFloat()
        bindEmptyData(currentDayOfWeek, currentDayOfWeek, currentDayOfWeek.toInt())
    }

    fun applyData(totalSet: WorkoutBarDataSet, averageSet: WorkoutBarDataSet?) {

        var chartTopOffset = 0f
        // totalValue is written by bindValues before it calls this method, so a marker is only
        // attached when the week has a positive sum.
        if (showMarker && totalValue > 0) {
            // a new marker is built each time unless one was set through chartMarker
            val marker = chartMarker ?: WorkoutChartMarker(context)
            marker.chartView = mBarChart
            marker.setMarkerColor(markerColor)
            marker.supportDecimal = markerSupportDecimal
            mBarChart.setMarker(marker)
            // The 35 extra units at the top leave room for the marker above the tallest bar.
            chartTopOffset = 35f
        }

        mBarChart.setExtraLeftOffset(0f)
        mBarChart.setExtraTopOffset(chartTopOffset)
        mBarChart.setExtraRightOffset(0f)
        mBarChart.setExtraBottomOffset(45f)

        totalSet.setDrawValues(false)
        totalSet.isHighlightEnabled = true
        totalSet.setColor(dataColor)
        totalSet.highLightColor = highLightColor
        totalSet.triangleColor = triangleColor

        totalSet.barShadowColor = shadowColor
        totalSet.emptyColor = emptyColor

        totalSet.setValueFormatter(WeekdayLabelFormatter())

        // The average set is added first, so when it exists the total set is at data set index 1;
        // without it the total set is index 0, and the highlightValue calls in the bind methods
        // use those indices.
        val dataSets = ArrayList<IBarDataSet>()
        averageSet?.let {
            dataSets.add(it)
        }
        dataSets.add(totalSet)

        val data = BarData(dataSets)
        // Both sets use the same x values 1 to 7 and are not grouped, so their bars share
        // positions.
        data.barWidth = 0.25f
        // Each set's min and max are recalculated before the data is assigned, so the axis range
        // reflects the current entries.
        for (setItem in dataSets) {
            setItem.calcMinMax()
        }
        mBarChart.data = data
    }

    fun bindValues(yVals: List<Float>, targetIndex: Float, minY: Float, maxY: Float) {
        val labels = ArrayList<BarEntry>()
        var total = 0f
        var totalIndex = 0
        var valueIndex = 0
        var maxYData = 0f
        var maxYIndex = 0f
        // The post-increment runs the body seven times with totalIndex 1 to 7, so bars sit at x 1
        // to 7 and yVals[0] to yVals[6] are read; a list shorter than seven throws, and extra
        // items are ignored.
        while (totalIndex++ <= 6) {
            val value = yVals[valueIndex++]
            total += value
            labels.add(BarEntry(totalIndex.toFloat(), value))
            // The strict comparison keeps the first bar when values tie, and maxYIndex stays 0 if
            // no value is positive.
            if (value > maxYData) {
                maxYData = value
                maxYIndex = totalIndex.toFloat()
            }
        }
        totalValue = total

        val totalSet = WorkoutBarDataSet(labels)
        // Both branches set the bottom indicator; a negative target index also turns off the
        // highlight, but the check below turns it back on whenever highLightTodayOnly is false.
        if (targetIndex >= 0) {
            totalSet.showBottomIndicator = showBottomIndicator
        } else {
            totalSet.showBottomIndicator = showBottomIndicator
            totalSet.showHighlight = false
        }
        if (!highLightTodayOnly) {
            totalSet.showHighlight = true
        }
        totalSet.rangeStart = minY
        totalSet.rangeEnd = maxY
        totalSet.targetIndex = targetIndex

        // This clears the fixed maximum of 1 that bindEmptyData may have set, so the axis scales
        // to the data again.
        mBarChart.axisLeft.resetAxisMaximum()


        val averageLabels = ArrayList<BarEntry>()
        totalIndex = 0
        while (totalIndex++ <= 6) {
            // Each of the seven bars in this set has height targetValue, whatever the daily values
            // are.
            averageLabels.add(BarEntry(totalIndex.toFloat(), targetValue))
        }


        val averageSet = WorkoutBarDataSet(averageLabels, 0)
        averageSet.setColor(shadowColor)
        averageSet.highLightColor = shadowHighLightColor
        averageSet.isHighlightEnabled = false

        averageSet.barShadowColor = shadowColor
        averageSet.emptyColor = emptyColor
        averageSet.showBottomIndicator = showBottomIndicator

        applyData(totalSet, averageSet)


        // The divisor counts the days from minY to maxY inclusive, so a total of 140 over minY 1
        // and maxY 7 gives 140 / 7 = 20, and over days 3 to 5 it gives 140 / 3. A zero total or an
        // inverted range removes the line.
        if (total > 0 && maxY >= minY) {
            val average = total / (maxY - minY + 1)
            setCharAverageLine(average)
        } else {
            setCharAverageLine(0f)
        }

        // Index 1 is the total set, because applyData placed the average set first; a target of 0
        // falls through to the maximum branch.
        if (targetIndex > 0) {//bind target
            mBarChart.highlightValue(targetIndex, 1)
        } else {//bind max value
            if (showMaxMarkerDefault) {
                mBarChart.highlightValue(maxYIndex, 1)
            }
        }

    }

    /**
     * Draws seven zero bars with no average set, so the total set is index 0 and the highlight
     * below uses that index.
     */
    fun bindEmptyData(minY: Float, maxY: Float, targetIndex: Int) {

        val labels = ArrayList<BarEntry>()
        var totalIndex = 0
        while (totalIndex++ <= 6) {
            labels.add(BarEntry(totalIndex.toFloat(), 0f))
        }

        val totalSet = WorkoutBarDataSet(labels)
        totalSet.showBottomIndicator = showBottomIndicator
        totalSet.rangeStart = minY
        totalSet.rangeEnd = maxY
        totalSet.targetIndex = targetIndex.toFloat()

        // With every value zero the axis would have no height, so the maximum is pinned to 1.
        mBarChart.axisLeft.axisMaximum = 1f


        applyData(totalSet, null)
        setCharAverageLine(0f)
        mBarChart.highlightValue(targetIndex.toFloat(), 0)
    }

    fun setCharAverageLine(average: Float) {
        averageValue = average
        // Clearing first means at most one average line exists, and a zero average just removes
        // it.
        mBarChart.axisLeft.limitLines.clear()
        if (average == 0f)
            return


        mBarChart.axisLeft.setDrawLimitLinesBehindData(true)
        val limitLine = LimitLine(average)
        limitLine.label = null


        // a color set through the attributes is opaque and therefore negative; otherwise the resource color is used
        if (averageLineColor < 0) {
            limitLine.lineColor = averageLineColor
        } else {
            limitLine.lineColor = ContextCompat.getColor(context, R.color.daily_chart_average_line_color)
        }

        limitLine.lineWidth = 0.5f

        // Dash and gap lengths are each 5 dp, converted through LanguageUtil.dpToPx.
        limitLine.enableDashedLine(LanguageUtil.dpToPx(context, 5f), LanguageUtil.dpToPx(context, 5f), 0f)
        mBarChart.axisLeft.addLimitLine(limitLine)
    }

    class WeekdayLabelFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            val currentDate = DateState.currentDate
            // Adding and subtracting 1 leaves the value unchanged, and toInt truncates, so bar x
            // 3.0 gives weekday 3.
            var weekday: Int = (value + 1f - 1f).toInt()

            if (weekday !in 0..7) {
                if (weekday < 0) {
                    weekday = 7 - weekday
                } else if (weekday > 7) {
                    // A single subtraction brings values 8 to 14 back to 1 to 7, so 9 becomes 2.
                    weekday -= 7
                }
            }

            // weekdayNames is read zero-based, so weekday 1 maps to the first name and weekday 7
            // to the seventh.
            return TimeFormatter.weekdayNames[weekday - 1]
        }
    }
}
