package lib.common.workout.water.data

import android.content.Context
import android.content.SharedPreferences
import app.preferences.LanreDorPreferences
import core.AppContext

/**
 * Drink tracker preferences (SharedPreferences "lanredor_sp"): whether the tracker is unlocked, and the cup chosen.
 */
object WaterPreferences {

    private val sp: SharedPreferences
        get() = AppContext.context.getSharedPreferences("lanredor_sp", Context.MODE_PRIVATE)

    /** The user has unlocked the drink tracker from its intro page. */
    var hasDrinkUnlocked: Boolean
        get() = LanreDorPreferences.hasDrinkUnlocked
        set(value) { LanreDorPreferences.hasDrinkUnlocked = value }

    /** The drink module (daily card and reminders) is on. */
    var isModuleEnable: Boolean
        get() = LanreDorPreferences.isModuleEnable
        set(value) { LanreDorPreferences.isModuleEnable = value }

    /** Index of the cup picture. */
    var cupIndex: Int
        get() = sp.getInt("cup_index", 0)
        set(value) = sp.edit().putInt("cup_index", value).apply()

    /** 0 = the primary cup set, 1 = the secondary one. */
    var drinkType: Int
        get() = sp.getInt("drink_type", 0)
        set(value) = sp.edit().putInt("drink_type", value).apply()
}
