package lib.framework.common

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * value rounded half up to the given number of decimals.
 */
fun roundDecimal(value: Double, digits: Int): Double {
    return BigDecimal(value.toString()).setScale(digits, RoundingMode.HALF_UP).toDouble()
}
