package lib.core.base.data;

import android.app.dly.data.DailySp;

import core.AppContext;
import daily.DailyHealthData;
import daily.DailyHealthDataAdapter;

/**
 * Weight of the daily weight card: current, start and goal weight (in lbs, as the daily health store keeps
 * them) and the weight unit (1 = kg, 0 = lbs).
 */
public final class WeightData {

    private WeightData() {
    }

    private static DailyHealthDataAdapter store() {
        DailyHealthData.init(AppContext.context);
        return DailyHealthData.dailyHealthDataAdapter;
    }

    /** The latest recorded weight (lbs), 0 when none. */
    public static float getCurrentWeight() {
        return (float) store().getWeight();
    }

    /** The first recorded weight (lbs), 0 when none. */
    public static float getStartWeight() {
        return (float) store().getStartWeight();
    }

    /** The goal weight (lbs), 0 when not set. */
    public static float getGoalWeight() {
        return (float) store().getGoalWeight();
    }

    public static void setGoalWeight(float goalWeight) {
        store().setGoalWeight(goalWeight);
    }

    public static int getWeightUnit() {
        return store().getWeightUnit();
    }

    public static void setWeightUnit(int unit) {
        store().setUnit(unit);
    }

    /** Records the weight (lbs) for the day of {@code time}; the weight card then shows the record. */
    public static void saveWeight(double weight, long time) {
        store().setWeightAt(weight, time);
        DailySp.INSTANCE.setHasWeightRecord(true);
    }
}
