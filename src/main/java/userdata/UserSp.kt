package userdata

import android.content.Context
import android.content.SharedPreferences
import core.AppContext

/**
 * 用户资料：性别、体重单位（0 为 lbs）、身高单位（0 为 cm）、最近的身高体重
 */
object UserSp {

    private val sp: SharedPreferences
        get() = AppContext.context.getSharedPreferences("user_sp", Context.MODE_PRIVATE)

    var gender: Int
        get() = sp.getInt("gender", 0)
        set(value) {
            sp.edit().putInt("gender", value).apply()
        }

    fun getWeightUnit(): Int = sp.getInt("weight_unit", 1)

    fun getHeightUnit(): Int = sp.getInt("height_unit", 0)

    fun getWeight(): Double = sp.getFloat("weight", 0f).toDouble()

    fun getHeight(): Double = sp.getFloat("height", 0f).toDouble()
}
