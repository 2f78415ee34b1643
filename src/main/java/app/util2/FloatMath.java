package app.util2;

import kotlin.Pair;

/**
 * Unit conversions of the body records.
 * <p>
 * Weight: stored in lbs; weight unit 1 = kg, 0 = lbs (picker labels "kg" / "lbs").
 * Length: stored in cm; length unit 0 = cm, any other (3) = inch.
 * The body-record unit pickers come inch (first, 0), cm (second, 1); their unit 0 is inch, another cm
 * ({@link #usesBaseUnit}, {@link #checkUnit}).
 */
public final class FloatMath {

    /** lbs in one kg */
    private static final double LB_PER_KG = 2.2046226;
    /** cm in one inch */
    private static final double CM_PER_INCH = 2.54;

    private FloatMath() {
    }

    /* ---------------- weight ---------------- */

    private static boolean isKg(int unit) {
        return unit == 1;
    }

    /** Stored weight (lbs) in the given unit. */
    public static double convertWeight(int unit, double weight) {
        return isKg(unit) ? weight / LB_PER_KG : weight;
    }

    public static double displayWeight(int unit, double weight) {
        return convertWeight(unit, weight);
    }

    public static double toDisplayWeight(int unit, double weight) {
        return convertWeight(unit, weight);
    }

    /** Stored weight (lbs) in kg. */
    public static double toDisplayUnit(double weight) {
        return weight / LB_PER_KG;
    }

    public static double fromStoredWeight(double weight) {
        return weight / LB_PER_KG;
    }

    /** A weight in kg as stored weight (lbs). */
    public static double toInternalUnit(double kg) {
        return kg * LB_PER_KG;
    }

    public static double toStoredWeight(double kg) {
        return kg * LB_PER_KG;
    }

    /** Stored weight (lbs) in kg, for the logs. */
    public static float toFloat(double weight) {
        return (float) (weight / LB_PER_KG);
    }

    public static double lbsToKg(double lbs) {
        return lbs / LB_PER_KG;
    }

    /** Picker label of a weight unit. */
    public static String unitLabel(int unit) {
        return isKg(unit) ? "kg" : "lbs";
    }

    public static String unitName(int unit) {
        return unitLabel(unit);
    }

    /** Weight unit of a picker label. */
    public static int parseUnit(String label) {
        return "kg".equals(label) ? 1 : 0;
    }

    /* ---------------- length ---------------- */

    private static double cmToUnit(int unit, double cm) {
        return unit != 0 ? cm / CM_PER_INCH : cm;
    }

    private static double unitToCm(int unit, double value) {
        return unit != 0 ? value * CM_PER_INCH : value;
    }

    public static boolean isImperial(int unit) {
        return unit != 0;
    }

    public static boolean isInch(int unit) {
        return unit != 0;
    }

    /** Whether a body-record unit (0 = inch) is cm. */
    public static boolean usesBaseUnit(int unit) {
        return unit != 0;
    }

    public static boolean checkUnit(int unit) {
        return unit != 0;
    }

    /** A length in cm in the given unit. */
    public static double convertLength(int unit, float cm) {
        return cmToUnit(unit, cm);
    }

    public static double displayHeight(int unit, double cm) {
        return cmToUnit(unit, cm);
    }

    public static double roundTo(int unit, double cm) {
        return cmToUnit(unit, cm);
    }

    public static double round(int unit, double cm) {
        return cmToUnit(unit, cm);
    }

    public static double round(int unit, float cm) {
        return cmToUnit(unit, cm);
    }

    public static double fromBaseUnit(int unit, double cm) {
        return cmToUnit(unit, cm);
    }

    /** A length in cm in the body-record pickers' first unit (inch). */
    public static double convertToFirstUnit(int unit, double cm) {
        return cmToUnit(unit, cm);
    }

    /** A length in the given unit in cm. */
    public static double convertToCm(int unit, double value) {
        return unitToCm(unit, value);
    }

    public static double floorTo(int unit, double value) {
        return unitToCm(unit, value);
    }

    public static double roundUp(int unit, double value) {
        return unitToCm(unit, value);
    }

    public static double toBaseUnit(int unit, double value) {
        return unitToCm(unit, value);
    }

    /** A length in inches in the body-record pickers' second unit (cm). */
    public static double convertToSecondUnit(int unit, double value) {
        return unitToCm(unit, value);
    }

    /** A length in inches in cm. */
    public static double asBaseUnit(double inches) {
        return inches * CM_PER_INCH;
    }

    public static double convertValue(double inches) {
        return inches * CM_PER_INCH;
    }

    /** Inches as (feet, inches). */
    public static Pair<Integer, Integer> feetInches(double inches) {
        int total = (int) Math.round(inches);
        return new Pair<>(total / 12, total % 12);
    }
}
