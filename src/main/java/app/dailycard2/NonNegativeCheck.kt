/*
 * Predicate returning true for zero and positive integers, false for negatives.
 */
package app.dailycard2

object NonNegativeCheck : ((Int) -> Boolean) {
    override fun invoke(value: Int): Boolean = value >= 0
}
