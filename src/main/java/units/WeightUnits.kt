package units

import app.util2.FloatMath

// Weight unit helpers of the daily weight screens (weights stored in lbs; unit 1 = kg, 0 = lbs).

/** A stored weight (lbs) in the given unit. */
fun convertWeight(unit: Int, weight: Double): Double = FloatMath.convertWeight(unit, weight)

/** A stored weight (lbs) in kg. */
fun Double.lbKGMatricUnit(): Double = FloatMath.lbsToKg(this)

/** Short label of a weight unit: "kg" or "lbs". */
fun Int.shortLbKG(): String = FloatMath.unitLabel(this)
