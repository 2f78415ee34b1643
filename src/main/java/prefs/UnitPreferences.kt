package prefs

import app.util2.FloatMath

/**
 * The units as the general settings' unit picker reads them, from the one unit store
 * (common.util.unit.prefs.UnitPreferences, whose height unit is 0 = cm, 3 = inch).
 */
object UnitPreferences {

    /** The unit picker's index: 0 = "kg, cm", 1 = "lbs, in" (the store's setUnit takes it back). */
    @JvmStatic
    fun getUnit(): Int = if (FloatMath.isInch(common.util.unit.prefs.UnitPreferences.getHeightUnit())) 1 else 0
}
