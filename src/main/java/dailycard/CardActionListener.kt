/*
 * Callbacks to refresh, save, reset, or select a card by its position.
 */
package dailycard

interface CardActionListener {
    fun refresh()
    fun save()
    fun reset()
    fun selectCard(position: Int)
}
