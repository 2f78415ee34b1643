package app.unit.common.convert.util;

import androidx.core.util.Pair;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Weight and height conversions of the weight/height input dialog, which keeps weights in kg and
 * heights in cm. Weight unit: 0 = lb, 1 = kg. Height unit: 0 and 2 = cm, 1 and 3 = inch.
 */
public final class UnitConverter {
    private static final double LB_PER_KG = 2.2046226218487757;
    private static final double CM_PER_INCH = 2.54;

    private UnitConverter() {
    }

    private static boolean isLb(int weightUnit) {
        return weightUnit == 0;
    }

    private static boolean isInch(int heightUnit) {
        return heightUnit == 1 || heightUnit == 3;
    }

    /** A weight in kg, in the given unit (what the weight field shows). */
    public static double toStoredWeight(double kg, int weightUnit) {
        return isLb(weightUnit) ? kg * LB_PER_KG : kg;
    }

    /** A weight in the given unit (as typed), in kg. */
    public static double toDisplayWeight(double value, int weightUnit) {
        return isLb(weightUnit) ? value / LB_PER_KG : value;
    }

    /** A height in the given unit (cm, or total inches), in cm. */
    public static double toStoredHeight(double value, int heightUnit) {
        return isInch(heightUnit) ? value * CM_PER_INCH : value;
    }

    /** A height in cm, in the given unit (cm, or total inches). */
    public static double toDisplayHeight(double cm, int heightUnit) {
        return isInch(heightUnit) ? cm / CM_PER_INCH : cm;
    }

    /** Total inches as whole feet and the inches left (to one decimal). */
    public static Pair<Integer, Double> splitFeetInches(double inches) {
        double rounded = Math.round(inches * 10) / 10.0;
        int feet = (int) (rounded / 12);
        double inch = Math.round((rounded - feet * 12) * 10) / 10.0;
        return new Pair<>(feet, inch);
    }

    /** The value with at most {@code digits} decimals, '.' as separator. */
    public static String formatDecimal(double value, int digits) {
        StringBuilder pattern = new StringBuilder("0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('#');
            }
        }
        return new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(value);
    }
}
