package lib.core.daily;

import androidx.appcompat.ui.base.event.EventManager;

import lib.core.base.data.WeightData;

/**
 * Result of the weight goal dialog opened from the daily weight card (empty state): the weight now and the
 * goal weight are saved, then the daily page is told to refresh ("daily_home_refresh").
 */
public final class GoalDialogListener {
    /** The click action of the card that opened the dialog. */
    public final Object owner;

    public GoalDialogListener(Object owner) {
        this.owner = owner;
    }

    /** The weight now and the goal weight (lbs), and the weight unit chosen (1 = kg, 0 = lbs). */
    public void onSave(double weight, double goalWeight, int weightUnit) {
        WeightData.saveWeight(weight, System.currentTimeMillis());
        WeightData.setGoalWeight((float) goalWeight);
        WeightData.setWeightUnit(weightUnit);
        EventManager.getInstance().notify("daily_home_refresh");
    }

    public void onCancel() {
    }
}
