/*
 * Builds the report screen: a weekly calendar of workout days, workout totals, a weight chart, and
 * the height and BMI section. The weight and height dialog and the chart call back into this
 * fragment through their listener interfaces. Those callbacks write to WeightPrefs and
 * WeightDataHelper, then redraw BMI, height text and chart. onResume rebuilds the calendar and
 * fills dayViews, which highlightCompletedDays reads 300 ms later. An EventBus unit-change event
 * reformats the height when the stored weight unit differs from lastUnit.
 */
package com.zaldadex.workout.report.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.format.DateUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.fitness.core.base.helpers.DeviceUtils
import app.fitness.core.events.model.UnitChangedEvent
import app.fitness.core.report.R
import app.fitness.core.report.utils.ReportDateUtils
import app.fitness.core.weight.WeightDataHelper
import app.fitness.core.weight.WeightPrefs
import app.tracking.analytics.EventLogger
import com.zaldadex.workout.data.model.Workout
import com.zaldadex.workout.data.model.WorkoutsInfo
import com.zaldadex.workout.report.view.BMIView
import com.zaldadex.workout.weight.WeightChartFragment
import com.zaldadex.workout.weight.view.weightsetdialog.InputWeightHeightDialog
import kotlinx.android.synthetic.main.fragment_report.*
import lib.common.base.data.utils.DataUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale
import kotlin.concurrent.thread

open class ReportFragment : Fragment(), InputWeightHeightDialog.WeightHeightListener,
    WeightChartFragment.OnWeightUpdatedListener {
    /**
     * Created on first use and kept for the fragment's lifetime, so each initView reattaches the
     * same instance. Its height of 0 with weight 16 lets the parent LinearLayout size it by
     * weight.
     */
    val bmiView: BMIView by lazy {
        BMIView(
            requireActivity()
        ).apply {
            id = R.id.bmiView
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, 16f
            )
        }
    }
    /**
     * A single chart instance per fragment; initView places it in the weight_chart container, and
     * unit changes and new values redraw it through updateChart or setupChart.
     */
    val mWeightChartFragment: WeightChartFragment by lazy {
        WeightChartFragment()
    }


    /**
     * Weight unit the screen was last drawn with; refreshHeightIfChanged compares it with the
     * stored unit so that work is done only on a real change.
     */
    private var lastUnit: Int = 0
    /**
     * Maps a dateKey string to that day's calendar cell. onResume refills it and
     * highlightCompletedDays matches workout dates against its keys, so both sides must use the
     * same key format.
     */
    private val dayViews: HashMap<String, View> = HashMap()

    /**
     * Set in onAttach; every method that reads it must run after attachment.
     */
    private lateinit var mActivity: Activity

    fun provideLayoutId(): Int {
        return if (DeviceUtils.isTablet(mActivity)) {
            R.layout.fragment_report
        } else {
            R.layout.fragment_report
        }
    }


    /**
     * Reads the latest stored weight and height, so the meter reflects saved data rather than
     * dialog input.
     */
    fun initBmiView() {
        bmiView.setViewBackGroundColor("#00000000")
        bmiView.setUnitTextColor("#00000000")
        updateBmi(WeightDataHelper.getLatestWeight(), WeightPrefs.getHeight())
        updateBmiVisibility()
    }

    /**
     * Called from onActivityCreated, once the layout is inflated, so the synthetic view references
     * below resolve.
     */
    open fun initView() {
        lastUnit = WeightPrefs.getWeightUnit()
        val unit = WeightPrefs.getHeightUnit()
        EventLogger.log(mActivity, "report页面", "sleep 展示量")


        // commitNowAllowingStateLoss runs the replace at once, so the listener set next goes onto
        // a fragment that is already attached.
        childFragmentManager.beginTransaction()
            .replace(R.id.weight_chart, mWeightChartFragment, "WeightChartFragment")
            .commitNowAllowingStateLoss()

        mWeightChartFragment.setOnWeightUpdatedListener(this@ReportFragment)


        // Height View
        heightLayout.setOnClickListener {
            showWeightHeightDialog()

        }
        heightEditBtn.setOnClickListener {
            showWeightHeightDialog()
        }
        // Height value
        heightValueTv.text = formatHeight(WeightPrefs.getHeight())

        bmiEditBtn.setOnClickListener {
            showWeightHeightDialog()
        }
        // BMI View
        bmiView.setRectHeightPx(10f)
        (bmiView.parent as? ViewGroup)?.removeView(bmiView)
        bmiViewLayout.addView(bmiView)
        initBmiView()


    }

    /**
     * Heights below 0.001 count as unset, which hides the BMI value.
     */
    fun isHeightEmpty(): Boolean {
        return WeightPrefs.getHeight() < 0.001
    }

    /**
     * Opens the weight and height dialog with this fragment as its listener, so saving or
     * cancelling comes back to onValuesChanged, the unit callbacks or onCancelled.
     */
    fun showWeightHeightDialog() {

        try {
            val currentUnit = WeightPrefs.getWeightUnit()
            val currentHeightUnit = WeightPrefs.getHeightUnit()

            // Keeps the height unit matched to the weight unit before the dialog reads it: weight
            // code 1 forces height code 0, weight code 0 forces height code 3, and any other code
            // leaves the height unit as it is. formatHeight applies the same pairing.
            if (currentUnit == 1) {
                if (currentHeightUnit != 0) {
                    WeightPrefs.setHeightUnit(0)
                }
            } else if (currentUnit == 0) {
                if (currentHeightUnit != 3) {
                    WeightPrefs.setHeightUnit(3)
                }
            }

            // Hides the soft keyboard from the window before the dialog opens.
            val imm: InputMethodManager =
                mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getRootView().getWindowToken(), 0)

            (InputWeightHeightDialog().apply {
                setInitialValues(
                    WeightPrefs.getWeightUnit(),
                    WeightDataHelper.getLatestWeight(),
                    WeightPrefs.getHeightUnit(),
                    WeightPrefs.getHeight(),
                    this@ReportFragment,
                    this@ReportFragment.getString(R.string.wc_save)
                )
                setFocusField(1)
            }).show((mActivity as AppCompatActivity).supportFragmentManager, "InputWeightHeightDialog")
        } catch (ignored: IllegalStateException) {
            ignored.printStackTrace()
        }

    }

    /**
     * Toggles only the BMI text; the meter's own visibility is set in updateBmi.
     */
    fun updateBmiVisibility() {
        if (isHeightEmpty()) {
            bmiValueTv.visibility =
                View.GONE
        } else {
            bmiValueTv.visibility =
                View.VISIBLE
        }
    }

    /**
     * Does nothing unless the stored weight unit differs from lastUnit. Otherwise it redraws the
     * chart, records the new unit and reformats the height. The null check matters because an
     * event can arrive while the view is gone.
     */
    fun refreshHeightIfChanged() {
        if (lastUnit != WeightPrefs.getWeightUnit()) {
            mWeightChartFragment.updateChart(0L)
            lastUnit = WeightPrefs.getWeightUnit()
            WeightPrefs.getHeightUnit()
            if (heightValueTv != null) {
                heightValueTv.text = formatHeight(WeightPrefs.getHeight())
            }
        }
    }

    override fun onWeightUnitChanged(unit: Int) {
        WeightPrefs.setWeightUnit(unit)

    }


    /**
     * initView runs here rather than in onCreateView because it needs the inflated views and the
     * activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Cast to Activity, so the fragment must be hosted by an activity.
        mActivity = context as Activity
        val screenWidth = mActivity.windowManager.defaultDisplay.width
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so unit-change events reach the fragment for its whole lifetime,
        // including while it is not visible.
        EventBus.getDefault().register(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(provideLayoutId(), null)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so refreshHeightIfChanged can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UnitChangedEvent) {
        Log.i("Report---", "onEventMainThread: 收到消息")
        refreshHeightIfChanged()
    }

    override fun onResume() {
        super.onResume()
        // The workout totals are read on a background thread and posted back to the UI thread.
        // updateWorkoutStats checks isAdded because the fragment may be detached by then.
        thread {
            val workoutsInfo = DataUtils.getWorkoutsInfo()
            mActivity.runOnUiThread {
                updateWorkoutStats(workoutsInfo)
            }
        }

        // Get the days of this week
        calendarViewLayout.removeAllViews()

        val weekDays = resources.getStringArray(R.array.week_abbr)
        val todayMillis = DataUtils.getDayStart(System.currentTimeMillis())
        val todayCalendar = Calendar.getInstance()
        todayCalendar.timeInMillis = todayMillis
        todayCalendar.set(Calendar.HOUR, 0)
        todayCalendar.set(Calendar.MINUTE, 0)
        todayCalendar.set(Calendar.SECOND, 0)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so todayInt is 0 for Sunday through 6 for
        // Saturday. On a Wednesday it is 3, and the next line moves the calendar back 1 − 4 = −3
        // days to Sunday.
        val todayInt = todayCalendar.get(Calendar.DAY_OF_WEEK) - 1
        todayCalendar.add(Calendar.DAY_OF_MONTH, 1 - todayCalendar.get(Calendar.DAY_OF_WEEK))
        dayViews.clear()
        // The i-th week_abbr entry is paired with the i-th day counted from Sunday, so the array's
        // order must start on Sunday.
        for (i in weekDays.indices) {
            val dayView = layoutInflater.inflate(R.layout.item_weekly_calendar_item, null)
            val params: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            params.weight = 1f
            dayView.layoutParams = params
            dayView.findViewById<TextView>(R.id.text_week_abbr).text = weekDays[i]
            val weekDate = dayView.findViewById<TextView>(R.id.text_week_date)
            weekDate.text = todayCalendar.get(Calendar.DAY_OF_MONTH).toString()
            val weekDay = dayView.findViewById<ImageView>(R.id.image_week_day)
            // Each cell is stored under its date key so highlightCompletedDays can find it later.
            dayViews[ReportDateUtils.dateKey(todayCalendar.timeInMillis)] = dayView
            // Today gets the blue, larger date; every other day gets the gray circle, which
            // highlightCompletedDays may replace with the completed icon.
            if (i == todayInt) {
                weekDate.setTextColor(mActivity.resources.getColor(R.color.wc_main_blue))
                weekDate.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    16f
                )
            } else {
                weekDay.setImageResource(R.drawable.bg_gray_circle)
            }
            calendarViewLayout.addView(dayView)
            todayCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }


        calendarViewLayout.setOnClickListener {
            openHistory()
        }

        historyTv.setOnClickListener {
            openHistory()
        }

        // Click arrow
        historyBtn.setOnClickListener {
            openHistory()
        }


        // The highlight runs 300 ms later on the view's message queue; highlightCompletedDays
        // checks isAdded because the fragment may leave in between.
        calendarViewLayout.postDelayed({
            highlightCompletedDays()
        }, 300)
    }

    private fun openHistory() {
        mActivity.startActivity<HistoryActivity>()
        EventLogger.log(mActivity, "click", "Report界面-点击records")
    }

    /**
     * Uses the stored weight from WeightPrefs, not WeightDataHelper's latest entry.
     */
    override fun onWeightChanged() {
        updateBmi(WeightPrefs.getWeight(), WeightPrefs.getHeight())
        updateBmiVisibility()
    }

    override fun onCancelled() {
        refreshHeightIfChanged()


    }

    /**
     * Weight is divided by 2.2046226218488 pounds per kilogram, so it is taken as pounds, and
     * height is taken as centimetres. Example: 154.32 and 175 give 70 kg / 1.75² = 22.857…, shown
     * as "22.86". If either value is zero or below, the meter is reset and the text cleared, and
     * visibility is left unchanged.
     */
    fun updateBmi(weight: Double, height: Double) {
        val zero = 0.0
        var bmi = 0.0
        if (weight <= zero || height <= zero) {
            // BMI View
            bmiView.setBMIValue(0.0)
            // BMI value
            bmiValueTv.text = ""
            return
        }
        val weightInKg = weight / 2.2046226218488
        val heightInM = height / 100.0 // 转换cm到m,用于BMI计算
        if (heightInM != 0.0) {
            bmi = weightInKg / (heightInM * heightInM)
            bmiView.setBMIValue(bmi)
        }
        // HALF_UP at two decimals; if the division was skipped, bmi stays 0.0 and shows "0.00".
        val result = BigDecimal(bmi).setScale(2, BigDecimal.ROUND_HALF_UP)
        val bmiTv = bmiValueTv
        bmiTv.text = result.toPlainString()

        // Hides the meter and its container when no height is stored, even though a value was just
        // computed.
        if (isHeightEmpty()) {
            // BMI value
            bmiTv.visibility = View.GONE
            // BMI View
            bmiViewLayout.visibility = View.INVISIBLE
            bmiView.visibility = View.GONE
        } else {
            // BMI value
            bmiTv.visibility = View.VISIBLE
            // BMI View
            bmiViewLayout.visibility = View.VISIBLE
            bmiView.visibility = View.VISIBLE
        }


    }

    override fun onHeightUnitChanged(unit: Int) {
        WeightPrefs.setHeightUnit(unit)


    }


    /**
     * Only a positive weight is saved, under today's day-start time. Only a positive height is
     * saved. BMI is recomputed only when both came in positive in this call. The chart and height
     * text are refreshed in every case.
     */
    override fun onValuesChanged(weight: Double, height: Double) {
        var hasWeightData = false
        var hasHeightData = false

        if (weight > 0) {
            lastUnit = WeightPrefs.getWeightUnit()
            WeightPrefs.getHeightUnit()

            val todayMillis = DataUtils.getDayStart(System.currentTimeMillis())
            // Listeners are notified only when addWeight reports success.
            if (WeightDataHelper.addWeight(todayMillis, weight, System.currentTimeMillis())
            ) {
                WeightDataHelper.notifyWeightChanged(activity)
            }
            hasWeightData = true
        }

        if (height > 0) {
            WeightPrefs.setHeight(height.toFloat())

            hasHeightData = true
        }
        // 只有当 height 和 weight 都正确的时候，才去刷新 BMI 数据
        if (hasWeightData && hasHeightData) {
            updateBmi(weight, height)
            updateBmiVisibility()
        }

        // 更新数据显示
        mWeightChartFragment.setupChart()

        // Height value
        heightValueTv.text = formatHeight(WeightPrefs.getHeight())
    }

    /**
     * The unit pairing also writes the height unit back to WeightPrefs, so formatting has that
     * side effect. Height code 3 produces a feet-and-inches string; any other code produces a
     * centimetre string with one decimal.
     */
    fun formatHeight(heightCm: Double): String {
        val currentUnit = WeightPrefs.getWeightUnit()
        var currentHeightUnit = WeightPrefs.getHeightUnit()

        if (currentUnit == 1) {
            if (currentHeightUnit != 0) {
                currentHeightUnit = 0
                WeightPrefs.setHeightUnit(0)
            }
        } else if (currentUnit == 0) {
            if (currentHeightUnit != 3) {
                WeightPrefs.setHeightUnit(3)
                currentHeightUnit = 3
            }
        }

        return if (currentHeightUnit == 3) {
            val imperialPair = DataUtils.toFtIn(
                DataUtils.convertHeight(
                    heightCm,
                    currentHeightUnit
                )
            )
            // toFtIn's pair parts are force-unwrapped, so a null part throws here.
            val feet = imperialPair.first!!.toInt()
            val inches = imperialPair.second!!.toDouble()
            "$feet ${getString(R.string.ft)} $inches ${getString(R.string.`in`)}"
        } else {
            "${
                DataUtils.formatDecimal(
                    DataUtils.convertHeight(
                        heightCm,
                        currentHeightUnit
                    ), 1
                )
            } ${getString(R.string.cm)}"
        }
    }

    /**
     * Marks each day of this week that has workouts. It shows the connector on a side whose
     * neighbouring date also has workouts, then writes the streak count into historyBtn. Any
     * exception is printed and leaves the cells as drawn.
     */
    private fun highlightCompletedDays() {
        if (isAdded) {
            try {
                if (dayViews.isNotEmpty()) {
                    val todayMillis =
                        DataUtils.getDayStart(
                            System.currentTimeMillis()
                        )
                    val weekMillis =
                        LongArray(7) { 0 }
                    try {
                        val todayCalendar = Calendar.getInstance()
                        todayCalendar.timeInMillis = todayMillis
                        // weekMillis[0] becomes the start of this week's Sunday, and the other six
                        // slots follow at one-day steps, so the query covers Sunday through
                        // Saturday.
                        todayCalendar.firstDayOfWeek = Calendar.SUNDAY
                        val dayOfWeek: Int =
                            todayCalendar.get(Calendar.DAY_OF_WEEK)
                        val differenceDays =
                            Calendar.SUNDAY - dayOfWeek
                        if (differenceDays <= 0) {
                            todayCalendar.add(Calendar.DAY_OF_MONTH, differenceDays)
                        } else {
                            todayCalendar.add(
                                Calendar.DAY_OF_MONTH,
                                -6 - dayOfWeek
                            )
                        }
                        weekMillis[0] = todayCalendar.timeInMillis
                        for (i in 1 until 7) {
                            weekMillis[i] = weekMillis[i - 1] + DateUtils.DAY_IN_MILLIS
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The result's keys must match the dateKey format stored in dayViews; dates
                    // with no matching cell are ignored.
                    val weekDayData: Map<String, List<Workout>> =
                        DataUtils.getWorkoutsBetween(
                            weekMillis[0],
                            weekMillis[weekMillis.size - 1]
                        )

                    val completedData: HashMap<String, String> =
                        HashMap()
                    var totalDays = 0
                    for (date in weekDayData.keys) {
                        if (dayViews.containsKey(date)) {
                            val dayView = dayViews.get(date)
                            if (dayView != null) {
                                val image_week_day =
                                    dayView.findViewById<ImageView>(R.id.image_week_day)
                                val text_week_date =
                                    dayView.findViewById<TextView>(R.id.text_week_date)
                                val view_complete_right: View =
                                    dayView.findViewById<View>(R.id.view_complete_right)
                                val view_complete_left: View =
                                    dayView.findViewById<View>(R.id.view_complete_left)
                                image_week_day.setImageResource(R.drawable.ic_challenge_complete_day)
                                val workouts = weekDayData.get(date)
                                // Takes the first workout's end time as that day's date; an empty
                                // list would throw here and be caught by the outer catch.
                                val time: Long = workouts!![0].endTime
                                val calendar = Calendar.getInstance()
                                calendar.timeInMillis = time
                                val dayOfMonth: Int =
                                    calendar.get(Calendar.DATE)
                                val month: Int =
                                    calendar.get(Calendar.MONTH)
                                val year: Int =
                                    calendar.get(Calendar.YEAR)
                                // Built from Calendar.MONTH, which counts January as 0, so March
                                // gives month 2 in this string before shiftDate moves it one day
                                // either way.
                                val preDayOfMonth = "$year-$month-$dayOfMonth"
                                text_week_date.visibility = View.GONE

                                if (weekDayData.containsKey(
                                        ReportDateUtils.shiftDate(preDayOfMonth, 1))
                                ) {
                                    view_complete_right.visibility = View.VISIBLE
                                }
                                if (weekDayData.containsKey(
                                        ReportDateUtils.shiftDate(
                                            preDayOfMonth,
                                            -1
                                        )
                                    )
                                ) {
                                    view_complete_left.visibility = View.VISIBLE
                                }
                                completedData.put(date, date)
                            }
                        }
                        // Recomputed after each key; the last pass sees every matched date.
                        totalDays = countContinuousDays(completedData)

                    }
                    historyBtn.visibility = View.VISIBLE
                    // Singular text for exactly one day, plural otherwise, including zero.
                    val daysInARow =
                        if (totalDays == 1) getString(R.string.day_in_a_row, "" + totalDays) else getString(
                            R.string.days_in_a_row,
                            "" + totalDays
                        )

                    // The string resource is HTML; one colour value in it is swapped for another
                    // before Html.fromHtml renders it.
                    val text: String = daysInARow.replace(
                        "#0086ff", "#6197FF"
                    )
                    historyBtn.text =
                        Html.fromHtml(text)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


    }

    private fun updateWorkoutStats(workoutsInfo: WorkoutsInfo) {
        if (isAdded) {
            val count = workoutsInfo.count
            // Zero and one both use the singular label.
            if (count <= 1) {
                workoutTextTv.text = resources.getString(R.string.workout)
            } else {
                workoutTextTv.text = resources.getString(R.string.workouts)
            }
            val time = workoutsInfo.time
            val calories = workoutsInfo.calories
            workoutCountTv.text = count.toString()
            caloriesCountTv.text = DataUtils.roundTo(calories, 1).toString()
            val durationView = durationTv
            // Two-digit formatting must not depend on the user's locale
            val defaultLocale = Locale.getDefault()
            Locale.setDefault(Locale.US)
            // Time is split into hours, minutes and seconds. With time 3725 the parts are 01, 02
            // and 05, shown as "01:02:05"; with 125 the text is "02:05" because hours appear only
            // from 3600 on.
            val hours = DecimalFormat("00").format(time / 3600)
            val format = DecimalFormat("00")
            val rest = time % 3600
            val minutes = format.format(rest / 60)
            val seconds = DecimalFormat("00").format(rest % 60)
            // The previous default locale is restored as soon as the three parts are formatted.
            Locale.setDefault(defaultLocale)
            durationView.text = if (time >= 3600) "$hours:$minutes:$seconds" else "$minutes:$seconds"
        }
    }

    /**
     * Walks this week from Sunday to Saturday and counts consecutive days present in days. The
     * count restarts when a new run begins after a gap, so it returns the length of the last run
     * in the week. Example: Sunday, Monday, Wednesday, Thursday gives 2; Sunday, Monday, Tuesday,
     * Thursday gives 1.
     */
    fun countContinuousDays(days: HashMap<String, String>): Int {
        if (!isAdded) {
            return 0
        }
        val todayMillis =
            System.currentTimeMillis()
        val calendar =
            Calendar.getInstance()
        calendar.timeInMillis = todayMillis
        calendar[Calendar.HOUR] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        // Moves back to Sunday with the same 1 − DAY_OF_WEEK step as onResume, so the keys checked
        // match the calendar cells.
        calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar[Calendar.DAY_OF_WEEK])
        val weekCalendar: Calendar = Calendar.getInstance()
        weekCalendar.timeInMillis = calendar.timeInMillis
        var begin = false
        var count = 0
        for (i in 0..6) {
            if (days.containsKey(ReportDateUtils.dateKey(weekCalendar.timeInMillis))) {
                if (!begin) {
                    count = 0
                }
                begin = true
                count++
            } else {
                begin = false
            }
            weekCalendar.add(Calendar.DATE, 1)
        }

        return count
    }

}
