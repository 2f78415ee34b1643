/*
 * User profile values: gender lives in its own preferences file, while units, weight and height
 * are read through UnitPreferences and converted here.
 */
package userdata

import android.content.Context
import android.content.SharedPreferences
import app.util2.FloatMath
import common.util.unit.prefs.UnitPreferences
import core.AppContext

/**
 * 用户资料：性别、体重单位（0 为 lbs）、身高单位（0 为 cm）、最近的身高体重
 * (units, weight and height are those of the one unit store, common.util.unit.prefs.UnitPreferences)
 */
object UserSp {

    /**
     * Looked up again on each access, so this object keeps no reference to a context.
     */
    private val sp: SharedPreferences
        get() = AppContext.context.getSharedPreferences("user_sp", Context.MODE_PRIVATE)

    var gender: Int
        get() = sp.getInt("gender", 0)
        set(value) {
            sp.edit().putInt("gender", value).apply()
        }

    fun getWeightUnit(): Int = UnitPreferences.getWeightUnit()

    fun getHeightUnit(): Int = UnitPreferences.getHeightUnit()

    /**
     * With weight unit 1 the stored value goes through FloatMath.fromStoredWeight; any other unit
     * returns it as stored.
     */
    fun getWeight(): Double = UnitPreferences.getWeight().toDouble().let { if (getWeightUnit() == 1) FloatMath.fromStoredWeight(it) else it }

    /**
     * Any height unit other than 0 divides by 2.54; e.g. a stored 170 gives about 66.93.
     */
    fun getHeight(): Double = UnitPreferences.getHeight().toDouble().let { if (getHeightUnit() != 0) it / 2.54 else it }
}
