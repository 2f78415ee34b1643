package lib.common.app.drink.data

import app.preferences.LanreDorPreferences

/**
 * The daily water card's view of the drink settings ("lanredor_sp", kept by LanreDorPreferences).
 */
object DrinkSp {

    /** The user has unlocked the drink tracker, so its reminders may run. */
    val reminderEnabled: Boolean
        get() = LanreDorPreferences.hasDrinkUnlocked

    /** Turns the drink module (the card's reminders) on or off. */
    fun setRemindActive(active: Boolean) {
        LanreDorPreferences.isModuleEnable = active
    }
}
