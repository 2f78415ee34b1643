package lib.common.app.drink.listener

/**
 * Told by the daily water card when the day's drinking goal is reached.
 */
interface DrinkViewListener {
    fun onDrinkFinish()
}
