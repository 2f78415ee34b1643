/*
 * Receives the weight picker result, stores the weight and unit, refreshes the given fragment's
 * weight card and opens the water tracker for entries dated today.
 */
package app.daily.home

import analytics.Analytics
import health.DailyHealth
import app.measure.picker.WeightRecordListener
import units.day

class WeightUpdateListener(val fragment: DailyHomeFragment):
    WeightRecordListener {
    override fun onConfirm(weightKg: Double, unit: Int, time: Long) {
        DailyHealth.dailyHealthDataAdapter.saveWeight(weightKg, time)
        DailyHealth.dailyHealthDataAdapter.setWeightUnit(unit)
        fragment.refreshWeightCard()
        // Compares calendar days, so any time earlier today counts as today.
        val isToday = time.day() == System.currentTimeMillis().day()
        if (isToday){
            fragment.openWaterTracker()
        }
        Analytics.logEvent(fragment.mActivity, "weight_update_save", "")
    }

    override fun onCancel() {
    }
}
