package lib.common.base.units

import app.util2.FloatMath

// Weight unit helpers of the weight picker (weights stored in lbs; unit 1 = kg, 0 = lbs).
object SnackbarUtils {
    fun isKgUnit(unit: Int): Boolean = unit == 1

    /** Stored weight (lbs) in the given unit. */
    fun toDisplayWeight(weight: Double, unit: Int): Double = FloatMath.convertWeight(unit, weight)

    /** Picker label of a unit. */
    fun unitText(unit: Int): String = FloatMath.unitLabel(unit)

    /** Unit of a picker label. */
    fun unitFromText(text: String): Int = FloatMath.parseUnit(text)
}
