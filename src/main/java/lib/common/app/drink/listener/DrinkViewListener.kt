package lib.common.app.drink.listener

/**
 * Told by the daily water card when the day's drinking goal is reached; openDrinkDetail opens the drink details.
 */
interface DrinkViewListener {
    fun onDrinkFinish()
    fun openDrinkDetail()
}
