/*
 * Draws a line chart of the stored weight records against a daily x axis, fills the current,
 * heaviest and lightest summary texts and the height text, and turns input from the weight and
 * height dialogs into saved records and preferences. onCreateView binds the views, then
 * bindAndSetup calls setupChart, which styles the chart, installs the custom renderers and ends
 * with updateChart. updateChart rebuilds everything from WeightRepository. It first sets
 * yearStart, which getDayIndex needs to map a date to an x index, and then fills xVals and the
 * month labels. Dialog callbacks save data, redraw through updateChart or setupChart, and notify
 * OnWeightUpdatedListener.
 */
package com.zaldadex.workout.weight

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zaldadex.workout.health.UserWeightInfo
import com.zaldadex.workout.weight.view.weightsetdialog.InputWeightHeightDialog
import com.zaldadex.workout.weight.view.weightsetdialog.WeightSetDialog
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.app.workout.base.utils.LayoutUtils
import com.app.workout.data.WeightPrefs
import com.app.workout.data.WeightRepository
import com.app.workout.weight.HeightEditListener
import com.app.workout.weight.OpenWeightInputListener
import com.app.workout.weight.R
import com.app.workout.weight.XAxisFormatter
import com.app.workout.weight.YAxisFormatter
import com.app.workout.weight.chart.renderer.CustomChartRenderer
import com.app.workout.weight.chart.renderer.CustomMarkerView
import com.app.workout.weight.chart.renderer.DateAxisLabel
import com.app.workout.weight.chart.renderer.DoubleXLabelAxisRenderer
import com.app.workout.weight.chart.renderer.LeftAxisRenderer
import k.c.a.n
import support.app.utils.common.unit.UnitUtils
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Acts as the listener for both WeightSetDialog and InputWeightHeightDialog, so their unit, save
 * and cancel callbacks all land in this fragment.
 */
class WeightChartFragment : Fragment(), WeightSetDialog.WeightSetListener,
    InputWeightHeightDialog.WeightHeightListener {
    // 体重更新后的回调
    interface OnWeightUpdatedListener {
        /**
         * Called after onWeightSaved and after onValuesChanged, once the new data has been
         * written.
         */
        fun onWeightUpdated()
    }

    /**
     * Holds a single listener; each call to setOnWeightUpdatedListener replaces the previous one.
     */
    private var onWeightUpdatedListener: OnWeightUpdatedListener? = null

    fun setOnWeightUpdatedListener(listener: OnWeightUpdatedListener) {
        onWeightUpdatedListener = listener
    }

    private lateinit var weightChart: LineChart
    /**
     * Holds the latest weight as stored, not converted; formatWeight converts it to the chosen
     * unit only when the text is shown.
     */
    private var currentWeight: Double = 0.0
    private var maxWeight: Double = 0.0
    /**
     * MAX_VALUE marks "no positive record yet"; updateChart resets it to 0 when it stays
     * unchanged, so the lightest text shows zero.
     */
    private var minWeight: Double = Double.MAX_VALUE
    private lateinit var weightUnitText: TextView
    private lateinit var currentWeightText: TextView
    private lateinit var heaviestWeightText: TextView
    private lateinit var lightestWeightText: TextView
    private lateinit var currentWeightTextRtl: TextView
    private lateinit var heaviestWeightTextRtl: TextView
    private lateinit var lightestWeightTextRtl: TextView
    private lateinit var normalLy: LinearLayout
    private lateinit var rtlLy: LinearLayout
    lateinit var rootView: View
    /**
     * Holds one day label per date from yearStart to yearEnd, plus a blank at each end. Index k (k
     * ≥ 1) is day k-1 of the range, which matches the x value from getDayIndex.
     */
    private lateinit var xVals: MutableList<String>
    /**
     * Despite the names, the range runs from the first day of the month three months before the
     * earliest record to the first day of the month three months after the latest record.
     */
    private var yearStart: Long = 0
    private var yearEnd: Long = 0
    /**
     * Holds the x index of the date to focus on. It is set only when updateChart gets a positive
     * date and otherwise keeps its last value.
     */
    private var dayOffset = 0
    /**
     * First and last x indexes with a positive weight; -1 means no such record.
     */
    private var firstIndex = -1
    private var lastIndex = -1
    /**
     * The x index of the final record. It is set only while dayOffset is 0, and it is highlighted
     * when no focus date applies.
     */
    private var lastX = 0F
    private lateinit var heightTv: TextView
    private lateinit var heightEditBtn: Button
    private lateinit var addWeightView: View
    /**
     * lazy reads activity once, on first access, and keeps returning that value afterwards.
     */
    private val activityDelegate: Activity? by lazy {
        activity
    }

    /**
     * Applies the chart styling and renderers, then redraws through updateChart(0). It does
     * nothing while the fragment is not added, and it needs bindViews to have run first, because
     * every view field is lateinit.
     */
    fun setupChart() {
        if (!isAdded) return
        heightTv.text = formatHeight(WeightPrefs.heightValue())
        weightChart.legend.isEnabled = false
        weightChart.setNoDataText(getString(R.string.wc_loading))
        weightChart.setBackgroundColor(Color.WHITE)
        weightChart.setDrawGridBackground(true)
        weightChart.setDoubleTapToZoomEnabled(false)
        weightChart.setGridBackgroundColor(Color.WHITE)
        weightChart.setScaleXEnabled(true)
        weightChart.setScaleYEnabled(false)
        weightChart.renderer = CustomChartRenderer(
            weightChart,
            weightChart.animator,
            weightChart.viewPortHandler
        )
        weightChart.description = null
        val mv = CustomMarkerView(
            activity,
            R.layout.custom_marker_view
        )
        weightChart.marker = mv
        // Must be built before updateChart runs, because updateChart clears and refills this
        // renderer's month labels.
        doubleXLabelAxisRenderer = DoubleXLabelAxisRenderer(
            weightChart.viewPortHandler, weightChart.xAxis, weightChart.getTransformer(
                YAxis.AxisDependency.LEFT
            )
        )
        weightChart.setXAxisRenderer(doubleXLabelAxisRenderer)
        weightChart.rendererLeftYAxis = LeftAxisRenderer(
            weightChart.viewPortHandler, weightChart.axisLeft, weightChart.getTransformer(
                YAxis.AxisDependency.LEFT
            )
        )

        // Axis Label Formatting
        weightChart.axisLeft.apply {
            valueFormatter = YAxisFormatter()
        }
        weightChart.xAxis.apply {
            valueFormatter = XAxisFormatter(this@WeightChartFragment)
        }

        weightChart.axisRight.isEnabled = false
        weightChart.axisLeft.apply {
            // 左轴：体重，设置网格线颜色，不绘制轴线
            gridColor =
                resources.getColor(R.color.weight_chart_axis_line_color)
            setDrawGridLines(true)
            setDrawAxisLine(false)
            axisLineWidth = 1f
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            // Placeholder range only; updateChart replaces both bounds from the data or from its
            // defaults.
            axisMaximum = 50F
            axisMinimum = 20F
            labelCount = 8
            xOffset = 8f
            setDrawZeroLine(true)
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            textColor = resources.getColor(R.color.weight_chart_axis_text_color)
            textSize = 12f
        }

        // 底轴：日期，设置底轴线颜色，关闭网格线
        weightChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTH_SIDED
            setDrawAxisLine(true)
            axisLineColor =
                resources.getColor(R.color.weight_chart_axis_line_color)
            setDrawGridLines(false)
            textSize = 12f
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            textColor = resources.getColor(R.color.weight_chart_axis_text_color)
            // A granularity of 1 keeps the axis labels on whole day indexes, which is the spacing
            // of xVals.
            granularity = 1f
            isGranularityEnabled = true
        }
        // Passing 0 draws without selecting a focus date.
        updateChart(0)
    }

    /**
     * Only stores the unit; the chart is redrawn later in cancel or in a save callback.
     */
    override fun onWeightUnitChanged(unit: Int) {
        if (!isAdded) return
        WeightPrefs.setWeightUnit(unit)
    }

    override fun onInputWeightUnitChanged(unit: Int) {
        if (!isAdded) return
        WeightPrefs.setWeightUnit(unit)
    }

    /**
     * Multiplies the entered weight by the kilogram-to-pound factor, saves it only when the result
     * is positive, then redraws the chart focused on the entry's date.
     */
    override fun onWeightSaved(weightInfo: UserWeightInfo?) {
        if (weightInfo == null) return
        val date: Long = weightInfo.date
        val weightLb: Double = weightInfo.weight * 2.2046226218487757
        if (weightLb > 0) {
            WeightRepository.getInstance().saveWeight(date, weightLb, System.currentTimeMillis())
        }
        // Syncs only when the entry's date equals the start of today, so backdated entries are
        // saved locally without a sync.
        if (date == UnitUtils.startOfDay(System.currentTimeMillis())) {
            WeightRepository.getInstance().syncWeight(currentActivity())
        }
        updateChart(date)
        // 体重更新后回调监听
        onWeightUpdatedListener?.onWeightUpdated()
    }

    override fun onCancelled() {

    }

    // 显示体重身高输入弹窗
    private fun showWeightInputDialog() {
        try {
            val inputMethodManager =
                currentActivity()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(rootView.windowToken, 0)
            val weightUnit = WeightPrefs.weightUnit()
            val latestWeight = WeightRepository.getInstance().latestWeight()
            val heightUnit = WeightPrefs.heightUnit()
            val heightValue = WeightPrefs.heightValue()
            val dlg = InputWeightHeightDialog()
            dlg.setup(
                weightUnit,
                latestWeight,
                heightUnit,
                heightValue,
                this@WeightChartFragment,
                currentActivity()?.getString(R.string.wc_save)
            )
            dlg.setFocusField(1)
            dlg.show(
                (currentActivity() as AppCompatActivity).supportFragmentManager,
                "InputWeightHeightDialog"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves a positive weight under the start of today, stores a positive height, and refreshes
     * the height text. setupChart then reapplies the chart setup and redraws it with no focus
     * date.
     */
    override fun onValuesChanged(weightLb: Double, heightCm: Double) {
        if (!isAdded) return
        // 保存体重到本地数据库
        if (weightLb > 0 && isAdded) {
            val date = UnitUtils.startOfDay(System.currentTimeMillis())
            WeightRepository.getInstance()
                .saveWeight(date, weightLb * 2.2046226218487757, System.currentTimeMillis())
        }
        if (heightCm > 0) {
            WeightPrefs.setHeightCm(heightCm.toFloat())
        }
        heightTv.text = formatHeight(WeightPrefs.heightValue())
        // 通知体重已更新
        onWeightUpdatedListener?.onWeightUpdated()
        setupChart()
    }

    override fun onHeightUnitChanged(unit: Int) {
        if (!isAdded) return
        WeightPrefs.setHeightUnit(unit)
    }

    /**
     * Redraws only when the weight unit differs from the one last seen, so a cancelled dialog that
     * changed the unit still converts the chart. lastUnit is first read in onCreateView.
     */
    override fun cancel() {
        if (lastUnit != WeightPrefs.weightUnit()) {
            lastUnit = WeightPrefs.weightUnit()
            updateChart(0)
        }
    }

    /**
     * Returns the DST offset in milliseconds of the default time zone, evaluated five minutes
     * before the given instant.
     */
    private fun getZoneOffset(date: Long): Long {
        val ins = Calendar.getInstance()
        ins.setTimeInMillis(date - 5 * 60 * 1000)
        return ins[Calendar.DST_OFFSET].toLong()
    }

    /**
     * Formats in the default time zone, so the result is the local calendar date of the timestamp.
     */
    private fun formatDay(time: Long): String {
        val ft = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val d = Date()
        d.time = time
        return ft.format(d)
    }

    /**
     * Rebuilds the chart. It sets the date range, fills xVals and the month labels for every day
     * in it, plots each positive record at its day index, and derives the axis bounds and average
     * line. It then zooms and scrolls to a focus date, the last record, or today. A positive date
     * selects that day as the focus.
     */
    private fun updateChart(date: Long) {
        weightChart.clearValues()
        val weightInfoList: MutableList<UserWeightInfo> =
            WeightRepository.getInstance().allWeights()
        // With no records, the range is built around today.
        if (weightInfoList.size == 0) {
            val startDay = UnitUtils.startOfDay(System.currentTimeMillis())
            yearStart = getYearStartMillis(startDay)
            yearEnd = getYearEndMillis(startDay)
        } else {
            // The first element is taken as the earliest record and the last as the latest, so
            // allWeights must be ordered by date.
            val startDate = weightInfoList[0].date
            val endDate: Long = weightInfoList[weightInfoList.size - 1].date
            yearStart = getYearStartMillis(startDate)
            yearEnd = getYearEndMillis(endDate)
        }

        // date 大于 0 时定位到该日期
        val relative = java.lang.Long.compare(date, 0)
        if (relative > 0) {
            dayOffset = getDayIndex(date)
        }

        // 设置体重单位
        val activity: Activity? = currentActivity()
        var lineData: LineData? = null
        if (isAdded && activity != null) {
            // Unit 0 is shown as pounds; any other value is shown as kilograms.
            if (WeightPrefs.weightUnit() == 0) {
                weightUnitText.text = activity.getString(R.string.lbs_small)
            } else {
                weightUnitText.text = activity.getString(R.string.kg_small)
            }

            // Resets the summary texts to zero first; they get the real values only once the data
            // is set on the chart.
            updateWeightTexts(0.0, 0.0, 0.0)
            val endDate: Calendar = Calendar.getInstance()
            endDate.setTimeInMillis(yearStart)
            val end: Calendar = Calendar.getInstance()
            end.setTimeInMillis(yearEnd)
            val sdfMonth = SimpleDateFormat(
                "MMM",
                resources.configuration.locale
            )
            val sdfDay = SimpleDateFormat(
                "dd",
                resources.configuration.locale
            )
            var index = 0
            xVals = ArrayList()
            val labels: MutableList<String> = ArrayList()
            val emptyData = ArrayList<Entry>()
            emptyData.add(Entry(0f,0f))
            doubleXLabelAxisRenderer.labels.clear()
            // The loop includes both ends of the range. For example, Jan 1 to Apr 1 in a non-leap
            // year is 91 days, giving xVals 93 entries and emptyData x values 0 to 92. A month
            // label goes at index+1 wherever the day of month is 1.
            while (!endDate.after(end)) {
                if (endDate[Calendar.DAY_OF_MONTH] == 1) {
                    val month = endDate[Calendar.MONTH]
                    val label = DateAxisLabel(index + 1)
                    label.text = formatMonthLabel(
                        endDate.timeInMillis,
                        resources.configuration.locale
                    )
                    label.lineColor =
                        resources.getColor(R.color.weight_chart_axis_line_color)
                    label.textColor =
                        resources.getColor(R.color.weight_chart_axis_text_color)
                    doubleXLabelAxisRenderer.labels.add(label)
                }
                xVals.add(sdfDay.format(endDate.time))
                endDate.add(Calendar.DAY_OF_MONTH, 1)
                index++
                emptyData.add(Entry(index.toFloat(),0f))
            }
            // 首尾各补一个空白，用于显示最前和最后两个点
            xVals.add(0, "")
            xVals.add("")
            emptyData.add(Entry((index + 1).toFloat(),0f))
            labels.add(0, "")
            labels.add("")

            if (isAdded) {
                // 创建数据集
                lineData = LineData()
                val chartEntries = ArrayList<Entry>()
                firstIndex = -1
                lastIndex = -1
                var sumWeight = 0.0
                maxWeight = 0.0
                minWeight = Double.MAX_VALUE
                currentWeight = WeightRepository.getInstance().latestWeight()
                // 遍历体重记录，记录数据点，统计最大、最小体重
                var list = WeightRepository.getInstance().allWeights()
                var maxAxis: Double
                var minAxis: Double
                if (list.isNotEmpty()) {
                    // These locals shadow the fields and hold converted values for the axis. The
                    // fields this.maxWeight and this.minWeight keep the stored values for the
                    // summary texts.
                    var maxWeight: Double = Double.MIN_VALUE
                    var minWeight: Double = Double.MAX_VALUE
                    for (i in list.indices) {
                        val weightInfo = list[i]
                        val dayIndex = getDayIndex(weightInfo.date)
                        val weight = weightInfo.weight
                        val roundWeight =
                            UnitUtils.convertWeight(weight, WeightPrefs.weightUnit())
                        // The average adds every record, including non-positive ones, and divides
                        // by list.size, so zero records pull the average line down.
                        sumWeight += roundWeight
                        // Only records whose converted weight is positive become chart points and
                        // count toward the first, last, max and min values.
                        if ((roundWeight.compareTo(0) > 0)) {
                            if (firstIndex == -1) {
                                firstIndex = dayIndex
                            }
                            chartEntries.add(
                                Entry(
                                    dayIndex.toFloat(), UnitUtils.roundTo(roundWeight, 2).toFloat()
                                )
                            )
                            if (roundWeight.compareTo(maxWeight) > 0) {
                                maxWeight = roundWeight
                            }
                            if (roundWeight.compareTo(minWeight) < 0) {
                                minWeight = roundWeight
                            }
                            lastIndex = dayIndex
                            if (this.maxWeight.compareTo(weight) < 0) {
                                this.maxWeight = weight
                            }
                            if (weight.compareTo(this.minWeight) < 0) {
                                this.minWeight = weight
                            }
                            if (dayOffset == 0 && i == list.size - 1) {
                                lastX = dayIndex.toFloat()
                            }
                        }
                    }
                    // The list is non-empty in this branch, so the division by list.size cannot be
                    // by zero.
                    val avgWeight: Float = (sumWeight / list.size).toFloat()
                    if (isAdded) {
                        // Clears the old limit lines so repeated redraws keep a single average
                        // line.
                        weightChart.axisLeft.limitLines.clear()
                        weightChart.axisLeft.setDrawLimitLinesBehindData(true)
                        val llAvg: LimitLine = LimitLine(avgWeight)
                        llAvg.label = null
                        llAvg.lineColor = Color.parseColor("#66B97DC0")
                        llAvg.lineWidth = 2f
                        llAvg.enableDashedLine(
                            UnitUtils.dpToPx(activity, 5f), UnitUtils.dpToPx(
                                activity,
                                5f
                            ), 0f
                        )
                        weightChart.axisLeft.addLimitLine(llAvg)
                    }

                    maxAxis = maxWeight
                    minAxis = minWeight

                    // 处理取整数情况，-0.5 ~ +0.5
                    maxAxis = kotlin.math.ceil(UnitUtils.roundTo(maxAxis, 2));
                    minAxis = kotlin.math.floor(UnitUtils.roundTo(minAxis, 2));
                    if (maxAxis == minAxis) {
                        minAxis -= 0.5f
                        maxAxis += 0.5f
                    } else if (maxAxis - minAxis <= 0.5) {
                        if (minWeight - minAxis > maxAxis - maxWeight) {
                            maxAxis += 0.5f;
                        } else {
                            minAxis -= 0.5f;
                        }
                    }

                    // 上下各扩展体重差值的 10%
                    val limitOffset: Double = (maxWeight - minWeight) * 0.1
                    maxAxis += limitOffset
                    minAxis -= limitOffset

                    // +0.5 -0.5
                    if (abs(
                            minAxis - minWeight
                        ) < 0.1
                    ) {
                        minAxis -= 0.5f
                    }
                    if (abs(
                            maxAxis - maxWeight
                        ) < 0.1
                    ) {
                        maxAxis += 0.5f
                    }

                    // 设置左轴范围
                    if (WeightPrefs.weightUnit() == 0) {
                        if (minAxis <= 44) minAxis = 44.0
                        if (maxAxis >= 2200) maxAxis = 2200.0
                        if (maxAxis < minAxis) {
                            minAxis = 44.0
                            maxAxis = 2200.0
                        }
                    } else {
                        if (minAxis <= 19) minAxis = 19.0
                        if (maxAxis >= 997.9) maxAxis = 997.9
                        if (maxAxis < minAxis) {
                            minAxis = 19.0
                            maxAxis = 997.9
                        }
                    }
                } else {
                    // With no records, fixed default ranges are used for each unit.
                    if (WeightPrefs.weightUnit() == 0) {
                        maxAxis = 507.0
                        minAxis = 66.0
                    } else {
                        maxAxis = 230.0
                        minAxis = 30.0
                    }
                }
                if (minWeight.compareTo(Double.MAX_VALUE) == 0) {
                    minWeight = 0.0
                }
                val lAxis: YAxis = weightChart.axisLeft
                lAxis.axisMaximum = maxAxis.toFloat()
                lAxis.axisMinimum = minAxis.toFloat()
                // 创建数据集
                val dataSet: LineDataSet = LineDataSet(chartEntries, "")
                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
                dataSet.setColor(resources.getColor(R.color.curve_line_color) as Int)
                dataSet.setLineWidth(2f)
                dataSet.setCircleRadius(2f)
                dataSet.setDrawCircles(false)
                dataSet.setCircleColor(resources.getColor(R.color.curve_line_color) as Int)
                dataSet.setCircleHoleRadius(1.5f)
                dataSet.setDrawCircleHole(false)
                dataSet.setValueTextSize(10f)
                // Tapping to highlight is allowed only when there is at most one point; the code
                // below still highlights a value itself.
                dataSet.isHighlightEnabled = chartEntries.size <= 1
                dataSet.setValueTextColor(resources.getColor(R.color.curve_line_color) as Int)
                dataSet.setHighLightColor(Color.rgb(240, 238, 70))
                dataSet.setDrawValues(false)
                dataSet.setCircleHoleColor(Color.BLACK)
                dataSet.setDrawCircleHole(false)
                dataSet.setDrawFilled(true)
                dataSet.fillDrawable = ContextCompat.getDrawable(
                    this.activity!!,
                    R.drawable.weight_chart_fill_gradient_blue
                )
                // A y=0 point on every x from 0 to the last blank makes the chart's x range cover
                // the whole date range even with few records. Every minimum bound set above is at
                // least 19, so 0 always lies below the axis minimum.
                val emptyDataSet: LineDataSet = LineDataSet(emptyData, "")
                emptyDataSet.color = Color.RED
                emptyDataSet.setDrawValues(false)
                // The real data must stay at index 0, because the zoom, scroll and highlight code
                // below reads dataset 0.
                lineData.addDataSet(dataSet)
                lineData.addDataSet(emptyDataSet)
            }
        }
        // 有数据，显示数据到屏幕
        if (lineData != null) {
            val dataSets: LineData = lineData
            try {
                weightChart.clear()
                weightChart.setData(dataSets)
                // Passes stored values; formatWeight converts them for display.
                updateWeightTexts(currentWeight, maxWeight, minWeight)
                val entryCount: Int =
                    (weightChart.getLineData()
                        .getDataSetByIndex(0) as ILineDataSet).getEntryCount()
                // Zoom factors come from the number of x positions. With 93 of them, 0 or 1 points
                // give 93/8 ≈ 11.6. Points from x=10 to x=20 give 93/12 = 7.75. Fifteen or more
                // points give 93/30 = 3.1.
                if (entryCount <= 1) {
                    weightChart.zoom(xVals.size / 8f, 1f, dayOffset.toFloat(), 0f)
                } else if (entryCount < 15) {
                    val first: Entry =
                        (weightChart.getLineData().getDataSetByIndex(0) as ILineDataSet).getEntryForIndex(
                            0
                        ) as Entry
                    val last: Entry =
                        (weightChart.getLineData().getDataSetByIndex(0) as ILineDataSet).getEntryForIndex(
                            entryCount - 1
                        ) as Entry
                    weightChart.zoom(
                        (xVals.size / (last.x - first.x + 2)),
                        1f,
                        dayOffset.toFloat(),
                        0f
                    )
                } else {
                    weightChart.zoom((xVals.size / 30f), 1f, dayOffset.toFloat(), 0f)
                }
                // 有数据的日期
                if (relative > 0 && dayOffset > 0) {
                    if (entryCount > 1 && entryCount < 15) {
                        val first: Entry =
                            (weightChart.getLineData().getDataSetByIndex(0) as ILineDataSet).getEntryForIndex(
                                0
                            ) as Entry
                        weightChart.moveViewToX(first.x - 1f)
                    } else {
                        weightChart.centerViewTo(
                            dayOffset.toFloat(),
                            0f,
                            YAxis.AxisDependency.LEFT
                        )
                    }
                    weightChart.highlightValue(dayOffset.toFloat(), 0)
                } else if (lastIndex != -1) {
                    if (entryCount > 1 && entryCount < 15) {
                        val first: Entry =
                            (weightChart.getLineData().getDataSetByIndex(0) as ILineDataSet).getEntryForIndex(
                                0
                            ) as Entry
                        weightChart.moveViewToX(first.x - 1f)
                    } else {
                        weightChart.centerViewTo(
                            lastIndex.toFloat(),
                            0f,
                            YAxis.AxisDependency.LEFT
                        )
                    }
                    weightChart.highlightValue(lastX, 0)
                } else {
                    // 没有数据时定位到今天
                    val todayIndex = getDayIndex(System.currentTimeMillis())
                    weightChart.centerViewTo(todayIndex.toFloat(), 0f, YAxis.AxisDependency.LEFT)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 月份标签：当年只显示月份，其他年份显示月份和年份
    private fun formatMonthLabel(time: Long, locale: Locale): String {
        val now = Calendar.getInstance()
        val target = Calendar.getInstance()
        target.timeInMillis = time
        if (now[Calendar.YEAR] == target[Calendar.YEAR]) {
            // getBestDateTimePattern gives the full month name in the order the locale prefers.
            val pattern = DateFormat.getBestDateTimePattern(locale, "MMMM")
            return SimpleDateFormat(pattern, locale).format(Date(target.timeInMillis))
        }
        val date = Date(target.timeInMillis)
        val language = locale.language
        if (language == "mk" || language == "sq" || language == "ur" || language == "iw" || language == "in") {
            return SimpleDateFormat("MM yyyy", locale).format(date)
        }
        val monthPattern = UnitUtils.monthPattern(locale)
        val pattern = when (language) {
            "ko" -> "yyyy\ub144 M\uc6d4"
            "ja", "zh" -> "yyyy\u5e74M\u6708"
            "ru", "pl" -> "MM.yyyy"
            "pt" -> if (("" + locale.country) == "PT") "MM/yyyy" else "$monthPattern 'de' yyyy"
            "sr", "hr" -> "$monthPattern yyyy."
            "bg" -> "MM.yyyy '\u0433.'"
            "uk" -> "MM yyyy"
            "hu" -> "yyyy. $monthPattern"
            "mk" -> "$monthPattern yyyy '\u0433.'"
            "cs", "fi" -> "M. yyyy"
            else -> "$monthPattern yyyy"
        }
        return SimpleDateFormat(pattern, locale).format(date)
    }

    /**
     * Created in setupChart; updateChart uses it, so updateChart must not run before setupChart.
     */
    private lateinit var doubleXLabelAxisRenderer: DoubleXLabelAxisRenderer

    /**
     * Returns the list built by the latest updateChart; before the first redraw the lateinit
     * property is unset and reading it throws.
     */
    public fun getXVals(): MutableList<String> {
        return xVals
    }

    // 供点击监听调用，显示体重身高输入弹窗
    fun openWeightInput() {
        showWeightInputDialog()
    }

    /**
     * The weight unit at the last check, compared in cancel to decide whether to redraw.
     */
    private var lastUnit: Int = 0

    companion object {
        fun newInstance(): WeightChartFragment {
            return WeightChartFragment()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // until the view is attached.
        rootView = inflater.inflate(R.layout.fragment_weight_chart, null)
        lastUnit = WeightPrefs.weightUnit()

        // Setup failures are only printed, so a view is still returned even if the chart was not
        // configured.
        try {
            bindViews(rootView)
            bindAndSetup()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView
    }

    private fun bindViews(root: View) {
        heightEditBtn = root.findViewById(R.id.btn_height_edit)
        heightTv = root.findViewById(R.id.tv_height)
        addWeightView = root.findViewById(R.id.add_weight)
        weightChart = root.findViewById(R.id.weight_chart)
        weightUnitText = root.findViewById(R.id.weight_unit_text)
        currentWeightText = root.findViewById(R.id.current_weight_text)
        heaviestWeightText = root.findViewById(R.id.heaviest_weight_text)
        lightestWeightText = root.findViewById(R.id.lightest_weight_text)
        currentWeightTextRtl = root.findViewById(R.id.rtl_current_weight_text)
        heaviestWeightTextRtl = root.findViewById(R.id.rtl_heaviest_weight_text)
        lightestWeightTextRtl = root.findViewById(R.id.rtl_lightest_weight_text)
        normalLy = root.findViewById(R.id.ly_normal)
        rtlLy = root.findViewById(R.id.ly_rtl)
    }

    /**
     * Shows either the left-to-right or the right-to-left summary layout. updateWeightTexts fills
     * the texts of both regardless.
     */
    private fun bindAndSetup() {
        if (!isAdded) return
        if (LayoutUtils.isRtl(activity!!)) {
            normalLy.visibility = View.GONE
            rtlLy.visibility = View.VISIBLE
        } else {
            normalLy.visibility = View.VISIBLE
            rtlLy.visibility = View.GONE
        }
        setupChart()
        // 绑定点击事件
        addWeightView.setOnClickListener(OpenWeightInputListener(this))
        // 初始化身高
        heightTv.text = formatHeight(WeightPrefs.heightValue())
        heightEditBtn.setOnClickListener(HeightEditListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onEvent(event: n?) {

    }

    /**
     * Converts the stored weight to the chosen unit, formats it with two decimals and adds the
     * unit's label.
     */
    private fun formatWeight(weight: Double): String {
        // Fragment 未附加时无法读取字符串资源，返回空串
        if (!isAdded) return ""
        val unit: Int = WeightPrefs.weightUnit()
        val dataValue: Double = UnitUtils.convertWeight(weight, unit)
        var txt: String = UnitUtils.formatNumber(dataValue, 2) + " "
        if (unit == 0) {
            txt = StringBuilder(txt).append(getString(R.string.lbs_small)).toString()
        } else {
            txt = StringBuilder(txt).append(getString(R.string.kg_small)).toString()
        }

        return txt
    }

    private fun updateWeightTexts(currentWeight: Double, maxWeight: Double, minWeight: Double) {
        if (!isAdded) return
        currentWeightText.text = formatWeight(currentWeight)
        heaviestWeightText.text = formatWeight(maxWeight)
        lightestWeightText.text = formatWeight(minWeight)
        currentWeightTextRtl.text = formatWeight(currentWeight)
        heaviestWeightTextRtl.text = formatWeight(maxWeight)
        lightestWeightTextRtl.text = formatWeight(minWeight)
    }

    /**
     * Moves three months ahead and resets to the first day at midnight; for example, Mar 15
     * becomes Jun 1 00:00.
     */
    private fun getYearEndMillis(date: Long): Long {
        val endDate: Calendar = Calendar.getInstance()
        endDate.setTimeInMillis(date)
        endDate.add(Calendar.MONTH, 3)
        endDate[Calendar.DAY_OF_MONTH] = 1
        endDate[Calendar.HOUR_OF_DAY] = 0
        endDate[Calendar.MINUTE] = 0
        endDate[Calendar.SECOND] = 0
        endDate[Calendar.MILLISECOND] = 0
        return endDate.timeInMillis
    }

    /**
     * Moves three months back and resets to the first day without clearing the time of day; for
     * example, Mar 15 10:00 becomes Dec 1 10:00 of the previous year.
     */
    private fun getYearStartMillis(date: Long): Long {
        val startDate: Calendar = Calendar.getInstance()
        startDate.setTimeInMillis(date)
        startDate.add(Calendar.MONTH, -3)
        startDate[Calendar.DATE] = startDate.getActualMinimum(Calendar.DATE)
        return startDate.timeInMillis
    }

    /**
     * Counts whole days from yearStart's date to the record's date and adds 1 for the leading
     * blank in xVals. For example, yearStart Dec 1 and a record on Dec 3 give 2 days and index 3.
     * It reads yearStart, so updateChart sets the range first.
     */
    fun getDayIndex(recordDate: Long): Int {
        val dayStartDate = parseDate(formatDay(yearStart))
        val dayEndDate = parseDate(formatDay(UnitUtils.endOfDay(recordDate)))
        val dayEndDateUtc =
            dayEndDate + (getZoneOffset(dayEndDate) - getZoneOffset(dayStartDate))
        var diff = BigInteger((dayEndDateUtc - dayStartDate).toString())
        // Integer division truncates any leftover part of a day.
        val dayDeviation = diff.divide(BigInteger("" + (24 * 60 * 60 * 1000))).toInt()
        val index = dayDeviation + 1
        return index
    }

    /**
     * If parsing fails or returns null, the result is the current time, because Date() starts at
     * now.
     */
    private fun parseDate(dateStr: String): Long {
        val ft = SimpleDateFormat(
            "yyyy-MM-dd", Locale.ENGLISH
        )
        val d = Date()
        try {
            val parse = ft.parse(dateStr)
            if (parse != null) {
                d.time = parse.time
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return d.time
    }

    fun currentActivity(): Activity? {
        return activityDelegate
    }

    /**
     * Height unit 3 is shown as feet plus inches; any other unit is formatted with one decimal and
     * the cm label.
     */
    private fun formatHeight(heightCm: Double): String {
        if (!isAdded) return ""
        val unit: Int = WeightPrefs.heightUnit()
        var txt: String
        if (unit == 3) {
            val out = UnitUtils.splitFeetInches(
                UnitUtils.convertHeight(
                    heightCm, unit
                )
            )
            txt = (out.first!!.toInt()
                .toString() + " " + getString(R.string.ft)) + " " +
                out.second!!.toString() + " " + getString(R.string.`in`)
        } else {
            val dataValue: Double = UnitUtils.convertHeight(heightCm, unit)
            txt = UnitUtils.formatNumber(dataValue, 1) + " " + getString(R.string.cm)
        }
        return txt
    }
}
