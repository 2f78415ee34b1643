package lib.core.base.utils;

import app.util2.FloatMath;

/**
 * Weight display of the daily cards: weights are stored in lbs; weight unit 1 = kg, 0 = lbs.
 */
public final class SnackbarUtils {

    private SnackbarUtils() {
    }

    public static String getUnitText(int unit) {
        return unit == 1 ? "kg" : "lbs";
    }

    /** A stored weight (lbs) in the given unit. */
    public static double convertWeight(float weight, int unit) {
        return FloatMath.convertWeight(unit, weight);
    }
}
