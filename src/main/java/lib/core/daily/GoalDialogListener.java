package lib.core.daily;

import android.app.dly.data.DailySp;

import androidx.appcompat.ui.base.event.EventManager;

import lib.core.base.data.WeightData;
import picker.GoalPickerListener;

/**
 * Result of the weight goal dialog opened from the daily weight card (empty state): the goal weight is saved,
 * and the weight the dialog started from becomes the first record when none is recorded yet; then the daily
 * page is told to refresh ("daily_home_refresh").
 */
public final class GoalDialogListener implements GoalPickerListener {
    /** The click action of the card that opened the dialog. */
    public final Object owner;

    public GoalDialogListener(Object owner) {
        this.owner = owner;
    }

    /** The weight now and the goal weight (lbs), and the weight unit chosen (1 = kg, 0 = lbs). */
    @Override
    public void onGoalReset(double weight, double goal, int unit) {
        if (WeightData.getCurrentWeight() == 0f) {
            WeightData.saveWeight(weight, System.currentTimeMillis());
        } else {
            DailySp.INSTANCE.setHasWeightRecord(true);
        }
        WeightData.setGoalWeight((float) goal);
        WeightData.setWeightUnit(unit);
        EventManager.getInstance().notify("daily_home_refresh");
    }

    @Override
    public void onCancel() {
    }
}
