/*
 * Handles the goal-weight picker on the weight record screen. On reset, it logs an analytics
 * event, stores the new weight, goal and unit in DailyHealthHolder.adapter, then refreshes the
 * activity's indicator and chart. Cancelling does nothing.
 */
package weight

import analytics.Analytics
import android.app.dly.detail.weight.WeightRecordActivity
import android.app.dly.view.weightchart.WeightChartLayout
import calvavan.legsworkout.buttandleg.R
import daily.DailyHealthHolder
import app.billing.RoundUtil
import picker.GoalPickerListener
import app.util2.FloatMath

class GoalResetListener(private val activity: WeightRecordActivity) : GoalPickerListener {
    override fun onGoalReset(weight: Double, goal: Double, unit: Int) {
        // Unit 1 takes the kg branch; any other value is logged as lbs.
        val isKg = unit == 1
        if (isKg) {
            // This is logged before the setters below run, so the event reads stored weight, then
            // stored goal, then new goal.
            Analytics.logEvent(
                activity,
                "weight_goal_reset",
                "${RoundUtil.format(1, FloatMath.toFloat(DailyHealthHolder.adapter.weight))}kg" + "->" +
                        "${RoundUtil.format(1, FloatMath.toFloat(DailyHealthHolder.adapter.goalWeight))}kg" + "->" +
                        "${RoundUtil.format(1, FloatMath.toFloat(goal))}kg"
            )
        } else {
            Analytics.logEvent(
                activity,
                "weight_goal_reset",
                "${RoundUtil.format(1, DailyHealthHolder.adapter.weight)}lbs" + "->" +
                        "${RoundUtil.format(1, DailyHealthHolder.adapter.goalWeight)}lbs" + "->" +
                        "${RoundUtil.format(1, goal)}lbs"
            )
        }
        DailyHealthHolder.adapter.setWeight(weight.toFloat())
        DailyHealthHolder.adapter.setGoalWeight(goal.toFloat())
        DailyHealthHolder.adapter.setUnit(unit)
        activity.updateIndicator()
        // Redraws the chart with 0L; the !! throws if the activity has no weightChartLayout view.
        activity.findViewById<WeightChartLayout>(R.id.weightChartLayout)!!.setChartData(0L)
    }

    override fun onCancel() {

    }
}
