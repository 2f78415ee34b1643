/*
 * Shows a weight screen with a start-to-goal progress indicator, a BMI view, a weight chart and
 * buttons to record a weight or set a height. Every refresh method reads fresh values from
 * DailyHealthData.dailyHealthDataAdapter; the activity itself only keeps a view cache. initViews
 * runs the refresh methods once. A confirmed height is written back to the adapter before the BMI
 * parts are refreshed, and the activity then registers with DataListenerRegistry. Picked weights
 * are passed to WeightSaveListener.
 */
package android.app.dly.detail.weight

import android.app.dly.model.DailyCardConfig
import android.app.dly.view.IndicatorProgressView
import android.app.dly.view.weightchart.WeightChartLayout
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.bmi.BMIView
import analytics.Analytics
import base.BaseDailyActivity
import calvavan.legsworkout.buttandleg.R
import com.github.mikephil.charting.charts.LineChart
import daily.DailyHealthData
import app.billing.RoundUtil
import listener.DataListenerRegistry
import localization.LocaleHolder
import app.measure.picker.HeightPickerDialog
import app.measure.picker.HeightPickerListener
import app.measure.picker.WeightPickerDialog
import app.util2.FloatMath
import weight.WeightSaveListener
import units.convertWeight
import units.lbKGMatricUnit
import units.shortLbKG

open class WeightRecordActivity : BaseDailyActivity() {
    final override fun getLayoutId(): Int {
        return R.layout.activity_weight_record
    }


    /**
     * Holds looked-up views by id for the activity's lifetime and is shared by every
     * findCachedView call.
     */
    private val viewCache = mutableMapOf<Int, View>()


    // Caches view lookups by id.
    fun findCachedView(id: Int): View? {
        // The `return null` inside the lambda leaves findCachedView before getOrPut stores
        // anything, so an id missing from the layout is never cached and is searched again on each
        // call; the `as TextView` casts used by callers would then throw.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }

    final override fun setupToolbar() {
        setToolbarTitle(getString(R.string.weight).uppercase(LocaleHolder.locale))
        showBackButton()
        toolbar?.inflateMenu(R.menu.menu_weight_record_activity)
        // The listener returns true for every item, marking each click as handled without doing
        // anything else.
        toolbar?.setOnMenuItemClickListener { item: MenuItem -> true }
    }

    override fun initViews() {
        updateIndicator()
        updateBmi()

        (findCachedView(R.id.btnRecord) as TextView).setOnClickListener {
            showWeightRecordDialog()
        }
        updateBmiButtons()


        DailyCardConfig.dailyCardConfigAdapter.apply {

            // The chart's x-axis animates over 1000 ms only when the layout contains the chart
            // view.
            val chartLayout =
                findCachedView(R.id.weightChartLayout) as WeightChartLayout?
            if (chartLayout != null) {
                val chart = chartLayout.chart as LineChart
                chart.animateX(1000, com.github.mikephil.charting.animation.Easing.EaseInOutQuad)
            }
        }



    }

    fun updateBmiButtons() {
        val height = DailyHealthData.dailyHealthDataAdapter.getHeight()
        // A height of 0 or less means none is stored yet. The edit link is then made INVISIBLE,
        // which keeps its space, and the calculate-BMI button is shown; both routes open the same
        // height dialog.
        if (height > 0) {
            (findCachedView(R.id.tvEditHeight) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.btnCalBmi) as TextView).visibility = View.GONE
            (findCachedView(R.id.tvEditHeight) as TextView).setOnClickListener {
                showHeightDialog()
            }
        } else {
            (findCachedView(R.id.tvEditHeight) as TextView).visibility = View.INVISIBLE
            (findCachedView(R.id.btnCalBmi) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.btnCalBmi) as TextView).setOnClickListener {
                showHeightDialog()
            }
        }
    }

    private fun showWeightRecordDialog() {
        // The weight picker opens at the latest weight (lbs; 65 kg when none yet); WeightSaveListener stores the pick.
        var weight = DailyHealthData.dailyHealthDataAdapter.getWeight()
        if (weight == 0.0) weight = FloatMath.toStoredWeight(65.0)
        WeightPickerDialog(this, weight, DailyHealthData.dailyHealthDataAdapter.getWeightUnit()).run {
            listener = WeightSaveListener(this@WeightRecordActivity)
            show()
        }
    }


    fun updateBmi() {
        val height = DailyHealthData.dailyHealthDataAdapter.getHeight().toDouble()
        // This is skipped without a height, so the division below never sees zero and the BMI view
        // keeps its previous value.
        if (height > 0) {

            val bmiView = findCachedView(R.id.bmiView) as BMIView
            // Height is divided by 100 to turn centimetres into metres; for example, a converted
            // weight of 70 and a height of 175 give 70 / (1.75 × 1.75) ≈ 22.9.
            val bmiValue = DailyHealthData.dailyHealthDataAdapter.getWeight().lbKGMatricUnit() / (height / 100.0 * (height / 100.0))
            bmiView.BMIValue = bmiValue.toFloat()
        }
    }

    fun showHeightDialog() {
        // isLb holds the height unit read before the dialog opens and is kept to compare with the
        // unit the user confirms.
        val isLb = DailyHealthData.dailyHealthDataAdapter.getHeightUnit()

        // The stored height is used as the picker's starting value.
        val minHeight = DailyHealthData.dailyHealthDataAdapter.getHeight().toDouble()


        // Falls back to 170 cm when no height has been stored yet.
        HeightPickerDialog(
            this@WeightRecordActivity,
            if (minHeight == 0.0) 170.0 else minHeight, isLb
        ).run {
            listener = object : HeightPickerListener {
                // Height and unit are saved first because updateBmiButtons and updateBmi read them
                // back from the adapter.
                override fun onConfirm(unit: Int, height: Double) {
                    DailyHealthData.dailyHealthDataAdapter.setHeight(height.toFloat())
                    DailyHealthData.dailyHealthDataAdapter.setHeightUnit(unit)
                    updateBmiButtons()
                    updateBmi()
                    // Only a changed unit refreshes the indicator and resets the chart with
                    // setChartData(0L); confirming in the same unit leaves both untouched.
                    if (isLb != unit) {
                        updateIndicator()

                        (findCachedView(R.id.weightChartLayout) as WeightChartLayout).setChartData(0L)
                    }
                    Analytics.logEvent(this@WeightRecordActivity, "weight_bmi_height", "")
                    // This runs on every confirm, after the analytics event.
                    registerListener()
                }

                // Cancelling stores and refreshes nothing.
                override fun onCancel() {}
            }
            show()
        }
    }

    /**
     * These are open so subclasses can change how the activity attaches to DataListenerRegistry.
     */
    open fun unregisterListener() {
        DataListenerRegistry.unregister(this)
    }

    open fun registerListener() {
        DataListenerRegistry.register(this)
    }

    fun updateIndicator() {
        // Goal, start and current weights are each converted to this unit, passed through
        // RoundUtil.round(1, …) and set as end, start and current; the unit label comes from the
        // same isLb.
        val isLb = DailyHealthData.dailyHealthDataAdapter.getWeightUnit()
        (findCachedView(R.id.indicatorProgressView) as IndicatorProgressView).run {
            setUnitText(isLb.shortLbKG())
            setEnd(
                RoundUtil.round(
                    1,
                    convertWeight(
                        isLb,
                        DailyHealthData.dailyHealthDataAdapter.getGoalWeight()
                    )
                ).toFloat()
            )
            setStart(
                RoundUtil.round(
                    1,
                    convertWeight(
                        isLb,
                        DailyHealthData.dailyHealthDataAdapter.getStartWeight()
                    )
                ).toFloat()
            )
            setCurrent(
                RoundUtil.round(
                    1,
                    convertWeight(
                        isLb,
                        DailyHealthData.dailyHealthDataAdapter.getWeight()
                    )
                ).toFloat()
            )


        }
    }
}
