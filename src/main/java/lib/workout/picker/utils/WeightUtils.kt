package lib.workout.picker.utils

import app.util2.DoubleUtils

// Number helpers of the weight picker.
object WeightUtils {
    /** Integer wheel entry of a weight, e.g. 65.46 -> "65". */
    fun integerPart(weight: Double): String = DoubleUtils.integerPart(weight)

    /** Decimal wheel entry of a weight, e.g. 65.46 -> ".5". */
    fun decimalPart(weight: Double): String = DoubleUtils.decimalPart(weight)

    /** Lowest weight of a kg range in the unit (1 = kg, 0 = lbs). */
    fun minWeight(range: IntRange, unit: Int): Double = DoubleUtils.minInUnit(range, unit)

    /** Highest weight of a kg range in the unit (1 = kg, 0 = lbs). */
    fun maxWeight(range: IntRange, unit: Int): Double = DoubleUtils.maxInUnit(range, unit)
}
