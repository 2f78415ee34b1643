package util

import app.util2.FloatMath

/** Unit names shown in the settings rows. */
object UnitUtils {

    /** "kg" for the weight unit 1, "lbs" for 0. */
    @JvmStatic
    fun weightUnitName(unit: Int): String = FloatMath.unitName(unit)
}
