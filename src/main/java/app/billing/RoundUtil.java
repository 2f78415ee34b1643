package app.billing;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounds numbers to a number of decimal places (half up).
 */
public final class RoundUtil {

    private RoundUtil() {
    }

    /** {@code value} rounded to {@code digits} decimal places. */
    public static double round(int digits, double value) {
        return scale(digits, new BigDecimal(Double.toString(value))).doubleValue();
    }

    public static double round(int digits, float value) {
        return scale(digits, new BigDecimal(Float.toString(value))).doubleValue();
    }

    /** {@code value} rounded to {@code digits} decimal places, as text (e.g. "65.5"). */
    public static String format(int digits, double value) {
        return scale(digits, new BigDecimal(Double.toString(value))).toPlainString();
    }

    public static String format(int digits, float value) {
        return scale(digits, new BigDecimal(Float.toString(value))).toPlainString();
    }

    private static BigDecimal scale(int digits, BigDecimal value) {
        return value.setScale(digits, RoundingMode.HALF_UP);
    }
}
