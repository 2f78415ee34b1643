package settings

import android.content.Context
import android.content.SharedPreferences
import app.util2.FloatMath
import core.AppContext

/**
 * Weight, height and their units as the guide saves them, in the user's profile store (SharedPreferences
 * "user_sp", read by userdata.UserSp): values are kept in the user's unit (weight unit 1 = kg, 0 = lbs;
 * height unit 0 = cm, other = inches). The guide's pickers work in lbs and cm.
 */
object UnitPreferences {

    private val sp: SharedPreferences
        get() = AppContext.context.getSharedPreferences("user_sp", Context.MODE_PRIVATE)

    private fun weightUnit(): Int = sp.getInt("weight_unit", 1)

    private fun heightUnit(): Int = sp.getInt("height_unit", 0)

    /** Saved weight in lbs, 0 when not set. */
    @JvmStatic
    fun getWeight(): Float {
        val weight = sp.getFloat("weight", 0f)
        return if (weightUnit() == 1) FloatMath.toStoredWeight(weight.toDouble()).toFloat() else weight
    }

    /** Saves a weight given in lbs. */
    @JvmStatic
    fun setWeight(lbs: Float) {
        val weight = if (weightUnit() == 1) FloatMath.fromStoredWeight(lbs.toDouble()).toFloat() else lbs
        sp.edit().putFloat("weight", weight).apply()
    }

    /** Changes the weight unit; a saved weight stays the same weight. */
    @JvmStatic
    fun setWeightUnit(unit: Int) {
        val lbs = getWeight()
        sp.edit().putInt("weight_unit", unit).apply()
        if (lbs > 0f) {
            setWeight(lbs)
        }
    }

    /** Saved height in cm, 0 when not set. */
    @JvmStatic
    fun getHeight(): Float {
        val height = sp.getFloat("height", 0f)
        return if (FloatMath.isInch(heightUnit())) height * 2.54f else height
    }

    /** Saves a height given in cm. */
    @JvmStatic
    fun setHeight(cm: Float) {
        val height = if (FloatMath.isInch(heightUnit())) cm / 2.54f else cm
        sp.edit().putFloat("height", height).apply()
    }

    /** Changes the height unit; a saved height stays the same height. */
    @JvmStatic
    fun setHeightUnit(unit: Int) {
        val cm = getHeight()
        sp.edit().putInt("height_unit", unit).apply()
        if (cm > 0f) {
            setHeight(cm)
        }
    }

    /** false once the user has picked the units (they no longer follow the default). */
    @JvmStatic
    fun setUnitFlag(flag: Boolean) {
        sp.edit().putBoolean("unit_flag", flag).apply()
    }
}
